/*
 * Opens a new WebActivity for a URL, passing the page data and the keyboard flag as the extras
 * url, data and keyBoardEnabled. The URL is first expanded with toFullUrl. An empty result opens
 * nothing, and any exception, including one from startActivity, is printed rather than thrown.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.activity.WebActivity;

public final class StartWebActivityTask implements Runnable {
    public final Activity activity;
    public final String data;
    public final boolean keyBoardEnabled;
    public final String url;

    public StartWebActivityTask(Activity activity, String url, String data, boolean keyBoardEnabled) {
        this.activity = activity;
        this.url = url;
        this.data = data;
        this.keyBoardEnabled = keyBoardEnabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        String url = this.url;
        String data = this.data;
        boolean keyBoardEnabled = this.keyBoardEnabled;
        try {
            String fullUrl = R$string.toFullUrl(url);
            int defaultResultCode = WebActivity.DEFAULT_RESULT_CODE;
            // TextUtils.isEmpty is true for both null and an empty string, so either case skips
            // the launch.
            if (!TextUtils.isEmpty(fullUrl)) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", fullUrl);
                intent.putExtra("data", data);
                intent.putExtra("keyBoardEnabled", keyBoardEnabled);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
