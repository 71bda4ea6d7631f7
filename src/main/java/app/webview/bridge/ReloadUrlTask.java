/*
 * Stores the given data as page data for the URL the layview's WebView shows when the task runs,
 * through putPageData.
 */
package app.webview.bridge;

import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class ReloadUrlTask implements Runnable {
    public final String data;
    public final MWebViewHybridInterface hybridInterface;

    public ReloadUrlTask(MWebViewHybridInterface hybridInterface, String data) {
        this.hybridInterface = hybridInterface;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String data = this.data;
        MLayview mLayview = mWebViewHybridInterface.layview;
        // The URL is read at run time, not when the task is built, so the data goes to whatever
        // page is loaded at that moment.
        mLayview.putPageData(mLayview.webView.getUrl(), data);
    }
}
