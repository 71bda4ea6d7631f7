/*
 * Checks the change-password form and passes it to the view model. When activity.isFirstLogin is
 * set, it needs the stored account and two matching passwords, then calls firstChangePwd with a
 * FirstChangePwdResultHandler. Otherwise it needs a valid phone, a code of at least four
 * characters and two matching passwords, then calls changePwd with a ChangePwdResultHandler. Each
 * failed check shows one toast and returns, so only the first problem is reported.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.ChangePwdActivity
import meta.uemapp.aisport.login.activity.ChangePwdResultHandler
import meta.uemapp.aisport.login.activity.FirstChangePwdResultHandler
import meta.uemapp.common.utils.toast

/**
 * description：确认修改密码监听器
 */
class ChangePwdSubmitListener(private val activity: ChangePwdActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.isFirstLogin) {
            if (TextUtils.isEmpty(activity.account)) {
                "账号不存在".toast()
                // The first-login flow has nothing to change without an account, so the screen
                // closes right after the toast.
                activity.finish()
            } else {
                val password = activity.binding.pwd.text.toString()
                val confirmPassword = activity.binding.pwdAgain.text.toString()
                if (TextUtils.isEmpty(password)) {
                    "请输入密码".toast()
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    "请确认密码".toast()
                } else if (password != confirmPassword) {
                    "请输入相同的密码".toast()
                } else {
                    activity.hideKeyboard(activity)
                    // The !! holds because TextUtils.isEmpty above treats both null and empty
                    // accounts as missing.
                    activity.viewModel.firstChangePwd(activity.account!!, password, FirstChangePwdResultHandler(activity))
                }
            }
        } else {
            val phone = activity.binding.phone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                "手机号为空".toast()
            } else {
                val code = activity.binding.code.text.toString()
                val password = activity.binding.pwd.text.toString()
                val confirmPassword = activity.binding.pwdAgain.text.toString()
                // The pattern needs exactly 11 digits starting with 1: 13800000000 passes, while
                // the 10-digit 1380000000 fails.
                if (TextUtils.isEmpty(phone) || !RegexUtils.isMatch("^1[0-9]{10}$", phone)) {
                    "请输入正确的手机号".toast()
                } else if (TextUtils.isEmpty(code)) {
                    "请输入验证码".toast()
                } else if (code.length < 4) {
                    "请输入正确的验证码".toast()
                } else if (TextUtils.isEmpty(password)) {
                    "请输入密码".toast()
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    "请确认密码".toast()
                } else if (password != confirmPassword) {
                    "请输入相同的密码".toast()
                } else {
                    activity.hideKeyboard(activity)
                    activity.viewModel.changePwd(phone, code, password, ChangePwdResultHandler(activity))
                }
            }
        }
    }
}
