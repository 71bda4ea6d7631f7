/*
 * Shows the given URL as a layer of the layview through showLayer, passing null for the other two
 * arguments, after tagging its WebView with "clearHistory".
 */
package app.webview.bridge;

import meta.uemapp.gfy.mcode.mlayactivity.MLayview;

public final class ClearHistoryTask implements Runnable {
    public final MLayview layview;
    public final String url;

    public ClearHistoryTask(MLayview layview, String url) {
        this.layview = layview;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MLayview mLayview = this.layview;
        String url = this.url;
        // The tag is set before showLayer, so it is already in place while the new layer loads.
        mLayview.webView.setTag("clearHistory");
        mLayview.showLayer(url, null, null);
    }
}
