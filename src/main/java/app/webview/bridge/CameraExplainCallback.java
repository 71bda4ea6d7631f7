/*
 * Supplies the reason dialog that PermissionX shows when it asks for the camera permission set
 * that CameraPermissionRequest requests. It builds a PermissionSettingDialog on the hybrid
 * interface's activity from the camera_tip text, the denied list and the agree and not_agree
 * button labels, then gives it back to the ExplainScope.
 */
package app.webview.bridge;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class CameraExplainCallback implements ExplainReasonCallbackWithBeforeParam {
    public final MWebViewHybridInterface hybridInterface;

    public CameraExplainCallback(MWebViewHybridInterface hybridInterface) {
        this.hybridInterface = hybridInterface;
    }

    @Override // com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
    public final void onExplainReason(ExplainScope explainScope, List deniedList, boolean beforeRequest) {
        PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog(this.hybridInterface.layview.activity, this.hybridInterface.layview.activity.getString(R.string.camera_tip), deniedList);
        permissionSettingDialog.agreeText = this.hybridInterface.layview.activity.getString(R.string.agree);
        permissionSettingDialog.notAgreeText = this.hybridInterface.layview.activity.getString(R.string.not_agree);
        // Handing the dialog to showRequestReasonDialog, rather than showing it directly, lets
        // PermissionX go on with the request if the user agrees. beforeRequest is not read, so the
        // same dialog appears before the prompt and after a denial.
        explainScope.showRequestReasonDialog(permissionSettingDialog);
    }
}
