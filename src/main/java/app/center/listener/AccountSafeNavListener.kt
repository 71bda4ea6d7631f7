/*
 * Opens the account security route with the settings screen's password and WeChat binding flags as
 * boolean extras.
 */
package app.center.listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.center.activity.SettingActivity

class AccountSafeNavListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both flags must already be known; while either is still null the click does nothing.
        if (activity.isWxBind != null && activity.pwdEnabled != null) {
            ARouter.getInstance().build("/center/accountsafe")
                .withBoolean("pwdEnabled", activity.pwdEnabled!!)
                .withBoolean("isWxBind", activity.isWxBind!!)
                .navigation(activity)
        }
    }
}
