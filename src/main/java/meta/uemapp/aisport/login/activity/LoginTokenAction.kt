/*
 * Clears AuthUtil.tokenReceived, then requests a one-key login token, but only when AuthUtil has a
 * helper.
 */
package meta.uemapp.aisport.login.activity

import meta.uemapp.auth.AuthUtil

class LoginTokenAction(
    private val activity: LoginActivity,
) : () -> Unit {
    override fun invoke() {
        AuthUtil.authHelper?.let {
            AuthUtil.tokenReceived = false
            it.getLoginToken(activity, 5000)
        }
    }
}
