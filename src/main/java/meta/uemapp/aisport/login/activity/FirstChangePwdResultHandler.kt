/*
 * Once a password change succeeds, finishes the given activity and shows a toast; null or false is
 * ignored.
 */
package meta.uemapp.aisport.login.activity

import meta.uemapp.common.utils.toast

class FirstChangePwdResultHandler(private val activity: ChangePwdActivity) : Function1<Boolean?, Unit> {
    override operator fun invoke(success: Boolean?) {
        if (success == true) {
            activity.finish()
            toast("密码修改成功，请使用新密码重新登录")
        }
    }
}
