/*
 * Click handler that gives a new LoginTokenAction to activity.rateLimiter.call rather than running
 * the action directly.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.aisport.login.activity.LoginTokenAction

/**
 * description：点击时经由 launcher 执行 LoginLaunchAction
 */
class LoginLaunchListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.rateLimiter.call(LoginTokenAction(activity))
    }
}
