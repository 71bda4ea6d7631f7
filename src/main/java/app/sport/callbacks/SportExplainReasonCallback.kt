/*
 * Shows the permission reason dialog, built from the sport recording tip and the denied
 * permissions, with agree and refuse labels in Chinese. Because explainReasonBeforeRequest is
 * enabled, this runs before the first request as well as after denials, and it ignores
 * beforeRequest.
 */
package app.sport.callbacks

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.SportActivity
import meta.uemapp.gfy.dialog.PermissionSettingDialog

class SportExplainReasonCallback(private val activity: SportActivity) : ExplainReasonCallbackWithBeforeParam {

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean) {
        val tip: String = activity.getString(R.string.sport_record_tip)
        val dialog: PermissionSettingDialog = PermissionSettingDialog(activity, tip, deniedList)
        dialog.agreeText = "同意"
        dialog.notAgreeText = "拒绝"
        scope.showRequestReasonDialog(dialog)
    }
}
