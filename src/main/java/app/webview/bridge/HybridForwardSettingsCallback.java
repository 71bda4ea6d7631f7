/*
 * Handles permissions that PermissionX reports as reachable only through the system settings
 * screen, for requests started from the hybrid interface. It builds a PermissionSettingDialog from
 * the never_ask_tip text, the denied list and a final false. It then passes the dialog to the
 * ForwardScope, which shows it.
 */
package app.webview.bridge;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class HybridForwardSettingsCallback implements ForwardToSettingsCallback {
    public final MWebViewHybridInterface hybridInterface;

    public HybridForwardSettingsCallback(MWebViewHybridInterface hybridInterface) {
        this.hybridInterface = hybridInterface;
    }

    @Override // com.permissionx.guolindev.callback.ForwardToSettingsCallback
    public final void onForwardToSettings(ForwardScope forwardScope, List deniedList) {
        forwardScope.showForwardToSettingsDialog(new PermissionSettingDialog(this.hybridInterface.layview.activity, this.hybridInterface.layview.activity.getString(R.string.never_ask_tip), deniedList, false));
    }
}
