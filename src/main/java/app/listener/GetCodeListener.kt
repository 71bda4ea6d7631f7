/*
 * Click handler that reads the phone field and, if it holds 11 digits beginning with 1, asks the
 * view model for a code with a LoginActivity.CodeSentCallback; otherwise it shows a toast.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.common.utils.toast

/**
 * description：获取验证码监听器
 */
class GetCodeListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val phone = activity.binding.phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            "请输入手机号".toast()
        } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMatch("^1[0-9]{10}$", phone)) {
            "请输入正确的手机号".toast()
        } else {
            activity.viewModel.getCode(phone, LoginActivity.CodeSentCallback(activity))
        }
    }
}
