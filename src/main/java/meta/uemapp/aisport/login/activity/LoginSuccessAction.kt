/*
 * Runs once login succeeds: shows a toast, hides AuthUtil's loading and one-key page, clears the
 * global listener, opens the main route, and finishes the given activity.
 */
package meta.uemapp.aisport.login.activity

import meta.uemapp.auth.AuthUtil
import meta.uemapp.common.utils.aRouterJump
import meta.uemapp.common.utils.toast

class LoginSuccessAction(
    private val activity: LoginActivity,
) : () -> Unit {
    override fun invoke() {
        toast("登录成功")
        AuthUtil.showLoading(false)
        AuthUtil.authHelper?.hideLoginLoading()
        AuthUtil.authHelper?.let {
            it.hideLoginLoading()
            it.quitLoginPage()
        }
        AuthUtil.authListener = null
        aRouterJump("/main/main")
        activity.finish()
    }
}
