/*
 * Handles WebView download requests by passing the URL to any activity that can view it, not by
 * downloading it in the app.
 */
package com.alipay.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadIntentListener implements DownloadListener {
    public final Context context;

    public DownloadIntentListener(e_2 pageView, Context activity) {
        context = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Any Throwable from parsing or launching is swallowed, so a URL that no app can open does
        // nothing.
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ex) {

        }
    }
}
