/*
 * Called by PermissionX for permissions that can no longer be requested in-app. It shows a
 * PermissionSettingDialog with the never-ask tip and the denied list, through which the scope can
 * send the user to system settings.
 */
package app.center

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.gfy.dialog.PermissionSettingDialog

class PermissionSettingsForwardCallback(private val fragment: CenterFragment) : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        val message = fragment.getString(R.string.never_ask_tip)
        scope.showForwardToSettingsDialog(PermissionSettingDialog(fragment.requireActivity(), message, deniedList, false))
    }
}
