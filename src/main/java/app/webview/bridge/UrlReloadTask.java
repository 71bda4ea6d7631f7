/*
 * Makes sure the layview has page data for the page its WebView shows. When nothing, or null, is
 * stored under the current URL's path, it calls putPageData with the current URL and null.
 */
package app.webview.bridge;

import android.net.Uri;
import android.text.TextUtils;

import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewClient;

public final class UrlReloadTask implements Runnable {
    public final MWebViewClient webClient;

    public UrlReloadTask(MWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewClient mWebViewClient = this.webClient;
        MLayview mLayview = mWebViewClient.layview;
        String url = mLayview.webView.getUrl();
        boolean missingData = false;
        // Only reset the page data when none is stored for the current path
        if (!TextUtils.isEmpty(url)) {
            // pageData is looked up by path alone, ignoring query and fragment, so a URL with path
            // /home and any query string checks /home. A null or empty URL skips this check, and
            // nothing is written.
            String path = Uri.parse(url).getPath();
            if (!mLayview.pageData.containsKey(path) || (mLayview.pageData.containsKey(path) && mLayview.pageData.get(path) == null)) {
                missingData = true;
            }
        }
        if (missingData) {
            MLayview mLayview2 = mWebViewClient.layview;
            // The URL is read from the WebView again here; the path is used only for the lookup,
            // and the full URL is what goes to putPageData.
            mLayview2.putPageData(mLayview2.webView.getUrl(), null);
        }
    }
}
