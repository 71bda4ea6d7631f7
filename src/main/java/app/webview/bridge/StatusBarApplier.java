/*
 * Applies a status bar setup sent as JSON to the activity, which must be a BaseActivity. It reads
 * the full-screen flag, colour and dark-font flag from a StatusBarModel and passes them to
 * applyStatusBar.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.model.StatusBarModel;

public final class StatusBarApplier implements Runnable {
    public final Activity activity;
    public final String json;

    public StatusBarApplier(Activity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        String json = this.json;
        try {
            BaseActivity baseActivity = (BaseActivity) activity;
            // A null json gives not full screen, white and dark font, and a null or empty colour
            // also falls back to white. An empty json string makes Gson return null, and invalid
            // JSON or a non-BaseActivity also throws. Each such exception is printed and
            // applyStatusBar is not called.
            if (json != null) {
                StatusBarModel statusBarModel = new Gson().fromJson(json, StatusBarModel.class);
                baseActivity.applyStatusBar(statusBarModel.getFullScreen(), !TextUtils.isEmpty(statusBarModel.getColor()) ? statusBarModel.getColor() : "#ffffff", statusBarModel.isDarkFont());
            } else {
                baseActivity.applyStatusBar(false, "#ffffff", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
