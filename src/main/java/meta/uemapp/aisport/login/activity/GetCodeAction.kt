/*
 * On invoke, focuses the code field, shows a toast, and swaps any running timer for one that fires
 * CodeCountdownTask at once and then every second.
 */
package meta.uemapp.aisport.login.activity

import java.util.Timer
import meta.uemapp.aisport.login.activity.BindAccountActivity.Companion.getBinding
import meta.uemapp.common.utils.toast

/**
 * 获取验证码
 */
class GetCodeAction(private val activity: BindAccountActivity) : () -> Unit {
    override fun invoke() {
        getBinding(activity).codeEt.requestFocus()
        toast("短信已发送")
        activity.codeTimer?.cancel()
        activity.codeTimer = Timer()
        activity.codeTimer?.schedule(CodeCountdownTask(activity), 0, 1000)
    }
}
