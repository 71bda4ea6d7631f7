/*
 * Builds the rationale dialog that PermissionX shows for the photo permissions. The dialog holds
 * the camera tip text and the denied permission list, and the scope displays it.
 */
package app.center

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.gfy.dialog.PermissionSettingDialog

class PermissionExplainCallback(private val fragment: CenterFragment) : ExplainReasonCallbackWithBeforeParam {
    /**
     * beforeRequest is not consulted, so the same dialog is built whether it appears before or
     * after the system prompt.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean) {
        val explainText = fragment.getString(R.string.camera_tip)
        val dialog = PermissionSettingDialog(fragment.requireActivity(), explainText, deniedList)
        dialog.agreeText = fragment.getString(R.string.agree)
        dialog.notAgreeText = fragment.getString(R.string.agree)
        scope.showRequestReasonDialog(dialog)
    }
}
