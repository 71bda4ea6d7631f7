/*
 * Called for permissions denied with no further prompting; shows a PermissionSettingDialog telling
 * the user, in Chinese, to enable them on the settings page, listing the denied ones.
 */
package app.sport.callbacks

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import meta.uemapp.aisport.aliyun.SportActivity
import meta.uemapp.gfy.dialog.PermissionSettingDialog

class SportForwardToSettingsCallback(private val activity: SportActivity) : ForwardToSettingsCallback {

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(PermissionSettingDialog(activity, "权限已被拒绝不再询问，请您去设置页面打开权限", deniedList, false))
    }
}
