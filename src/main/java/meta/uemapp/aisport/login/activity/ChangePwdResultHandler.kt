/*
 * Once a password change succeeds, closes the activity and shows a toast; false or null does
 * nothing.
 */
package meta.uemapp.aisport.login.activity

import meta.uemapp.common.utils.toast

class ChangePwdResultHandler(private val activity: ChangePwdActivity) : (Boolean?) -> Unit {
    override operator fun invoke(success: Boolean?) {
        if (success == true) {
            activity.finish()
            toast("密码修改成功，请使用新密码重新登录")
        }
    }
}
