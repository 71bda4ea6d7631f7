/*
 * Pushes a URL that the page asks for as a new layer of the layview, unless isEqual matches it to
 * the root layer or to previousLayer.
 */
package app.webview.bridge;

import meta.uemapp.common.utils.CommonHelper;

import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class HybridLoadUrlTask implements Runnable {
    public final MWebViewHybridInterface hybridInterface;
    public final String target;

    public HybridLoadUrlTask(MWebViewHybridInterface hybridInterface, String target) {
        this.hybridInterface = hybridInterface;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String target = this.target;
        // Skipping both matches keeps a repeated request from stacking a duplicate layer. The
        // gfsnewlay query parameter is removed before the push, so the pushed URL does not carry
        // it.
        if (!R$string.isEqual(mWebViewHybridInterface.layview.getRootLayer(), target) && !R$string.isEqual(mWebViewHybridInterface.layview.previousLayer, target)) {
            mWebViewHybridInterface.layview.pushLayer(CommonHelper.removeQueryParameter(target, "gfsnewlay"));
        }
    }
}
