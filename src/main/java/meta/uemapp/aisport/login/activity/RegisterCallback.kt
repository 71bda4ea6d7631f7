/*
 * Finishes the registration activity and shows a success toast only when invoked with exactly
 * true.
 */
package meta.uemapp.aisport.login.activity

import meta.uemapp.common.utils.toast

class RegisterCallback(private val activity: RegisterActivity): Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if(value == true){
            activity.finish()
            toast("注册成功")
        }

    }
}
