/*
 * Receives the result of the update-configuration request, parses it into an OldUpdateBean and
 * decides whether to offer an update. When either the forced-update version or the regular version
 * is newer than the installed version name, it prepares the download and shows the update dialog.
 * In that case the caller's callback passes to UpdateConfirmListener. Otherwise, and on parse
 * errors or request failure, callback.onFinished runs directly; callback may be null.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.update.ui.UpdateConfirmListener;

import meta.mhelper.DeviceHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.uemapp.aisport.R;
import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.model.OldUpdateBean;
import meta.uemapp.gfy.util.InstallUtil;

public class AppUpdateListener implements HttpHelper.OnProgressListener {
    public final Activity activity;
    public final AppUpdate.onUpdateCallback callback;

    public AppUpdateListener(Activity activity, AppUpdate.onUpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object, HttpRequestConfig requestConfig) {
        // The cast sits outside the try, so a result that is not a JsonObject throws to the caller
        // instead of reaching the catch.
        JsonElement json = (JsonObject) object;
        try {
            Log.d("AppUpdate", "request config success");
            String appVersion = DeviceHelper.getAppVersionName(AppGlobal.getApplication());
            Gson gson = new Gson();
            OldUpdateBean bean = gson.fromJson(json.toString(), OldUpdateBean.class);

            // The installed version is taken from the package's version name, and a newer forced
            // or regular version is enough to offer the update.
            if (R$string.isNewerVersion(bean.getForceUpdateVersion(), appVersion)
                    || R$string.isNewerVersion(bean.getVersion(), appVersion)) {
                // Download preparation starts with the bean's app URL before the dialog is shown.
                InstallUtil.prepareDownload(activity, bean.getAppUrl());
                OldUpdateDialog dialog = new OldUpdateDialog(activity, R.style.PrivacyDialogStyle, bean);
                dialog.confirmListener = new UpdateConfirmListener(callback);
                dialog.show();
            }
            else {
                if (callback != null) callback.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed response ends the update check the same way as "no update needed".
            if (callback != null) callback.onFinished();
        }
    }

    @Override
    public void onFailure(final int httpResultCode, Exception e, HttpRequestConfig requestConfig) {
        // Runs the interface's default failure handling first, then lets the caller continue.
        HttpHelper.OnProgressListener.super.onFailure(httpResultCode, e, requestConfig);
        if (callback != null) callback.onFinished();
    }
}
