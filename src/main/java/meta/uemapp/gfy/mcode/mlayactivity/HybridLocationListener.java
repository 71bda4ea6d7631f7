/*
 * Implements GFLocationListener around a MWebViewHybridInterface, which the constructor stores as
 * given in a final public field.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import meta.mhelper.GFLocationListener;

public class HybridLocationListener implements GFLocationListener{
    public final MWebViewHybridInterface hybridInterface;

    public HybridLocationListener(MWebViewHybridInterface hybridInterface){
        this.hybridInterface = hybridInterface;
    }
}
