/*
 * Supplies the reason dialog for the WebView geolocation flow that LocationPermissionRequest
 * starts. The dialog is a PermissionSettingDialog on the chrome client's layview activity, built
 * from the movie_location_tip text, the denied list and the agree and not_agree button labels.
 */
package app.webview.bridge;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewChromeClient;

public final class LocationExplainCallback implements ExplainReasonCallbackWithBeforeParam {
    public final MWebViewChromeClient chromeClient;

    public LocationExplainCallback(MWebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override // com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
    public final void onExplainReason(ExplainScope explainScope, List deniedList, boolean beforeRequest) {
        PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog(this.chromeClient.layview.activity, this.chromeClient.layview.activity.getString(R.string.movie_location_tip), deniedList);
        permissionSettingDialog.agreeText = this.chromeClient.layview.activity.getString(R.string.agree);
        permissionSettingDialog.notAgreeText = this.chromeClient.layview.activity.getString(R.string.not_agree);
        // Giving the dialog to the ExplainScope lets PermissionX carry on with the location
        // request if the user agrees. beforeRequest is ignored, so the same text appears before
        // the system prompt and after a denial.
        explainScope.showRequestReasonDialog(permissionSettingDialog);
    }
}
