/*
 * Hilt_CenterActivity casts its component to this type to inject a CenterActivity.
 */
package meta.uemapp.aisport.center;

public interface CenterActivity_GeneratedInjector {
  void injectCenterActivity(CenterActivity centerActivity);
}
