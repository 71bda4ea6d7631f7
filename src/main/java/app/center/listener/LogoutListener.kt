/*
 * On click, logs the user out and returns to the login route.
 */
package app.center.listener

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.center.activity.SettingActivity
import meta.uemapp.aisport.data.database.UserRepository

class LogoutListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // User data is cleared before navigating, so the login screen starts with no stored user.
        UserRepository.clearUserData()
        // NEW_TASK with CLEAR_TASK makes login the root of a fresh task, dropping the settings
        // back stack; the screens swap with a fade.
        ARouter.getInstance().build("/login/login").withFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ).withTransition(
            android.R.anim.fade_in, android.R.anim.fade_out
        ).navigation(activity)
    }
}
