/*
 * Validates the register form on submit and starts registration through the activity's view model
 * only when every check passes. The agreement toggle comes from the view model and the field texts
 * from the activity binding; the first failing check shows one toast and stops. Checks run in
 * order: toggle, name, phone presence and format, code, password format, confirmation, then match.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.RegisterActivity
import meta.uemapp.aisport.login.activity.RegisterCallback
import meta.uemapp.common.utils.toast

class RegisterSubmitListener(private val activity: RegisterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Compares with false, so a null toggle value is not rejected here.
        if (activity.viewModel.toggleState.value == false) {
            toast("请同意用户协议和隐私政策")
            return
        }
        val username = activity.binding.username.text.toString()
        if (TextUtils.isEmpty(username)) {
            toast("姓名为空")
            return
        }
        val phone = activity.binding.phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast("手机号为空")
            return
        }
        val code = activity.binding.code.text.toString()
        val pwd = activity.binding.pwd.text.toString()
        val pwdAgain = activity.binding.pwdAgain.text.toString()
        // The phone must be 1 followed by ten digits, for example 13800000000.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMatch("^1[0-9]{10}$", phone)) {
            toast("请输入正确的手机号")
        } else if (TextUtils.isEmpty(code)) {
            toast("请输入验证码")
        } else if (code.length < 4) {
            toast("请输入正确的验证码")
        } else if (TextUtils.isEmpty(pwd)) {
            toast("请输入密码")
        } else if (TextUtils.isEmpty(pwd) || !RegexUtils.isMatch("^[A-Za-z0-9]{6,16}$", pwd)) {
            toast("请输入6-16位密码，包含数字或字母")
        } else if (TextUtils.isEmpty(pwdAgain)) {
            toast("请确认密码")
        } else if (pwd != pwdAgain) {
            toast("请输入相同的密码")
        } else {
            activity.hideKeyboard(activity)
            activity.viewModel.register(phone, code, username, pwd, RegisterCallback(activity))
        }
    }
}
