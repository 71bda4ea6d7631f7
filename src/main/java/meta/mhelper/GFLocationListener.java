/*
 * Declares no methods; SingleFixLocationListener holds one and casts it to HybridLocationListener.
 */
package meta.mhelper;

public interface GFLocationListener {
}
