/*
 * Handles location permissions that PermissionX reports as grantable only in system settings
 * during the WebView geolocation flow. It passes the ForwardScope a PermissionSettingDialog built
 * from the never_ask_tip text, the denied list and false. It matches
 * HybridForwardSettingsCallback, except that the activity is reached through the chrome client.
 */
package app.webview.bridge;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewChromeClient;

public final class LocationForwardSettingsCallback implements ForwardToSettingsCallback {
    public final MWebViewChromeClient chromeClient;

    public LocationForwardSettingsCallback(MWebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override // com.permissionx.guolindev.callback.ForwardToSettingsCallback
    public final void onForwardToSettings(ForwardScope forwardScope, List deniedList) {
        forwardScope.showForwardToSettingsDialog(new PermissionSettingDialog(this.chromeClient.layview.activity, this.chromeClient.layview.activity.getString(R.string.never_ask_tip), deniedList, false));
    }
}
