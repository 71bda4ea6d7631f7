/*
 * Validates the phone number typed on the bind-account screen. If it is valid, asks the view model
 * to send a verification code, passing a GetCodeAction built from the activity.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.BindAccountActivity
import meta.uemapp.aisport.login.activity.GetCodeAction
import meta.uemapp.aisport.login.databinding.LoginActivityBindAccountBinding
import meta.uemapp.common.utils.toast

/**
 * 描述:获取验证码
 */
class BindAccountCodeListener(
    private val activity: BindAccountActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val number = (activity.binding as LoginActivityBindAccountBinding).phone.text.toString()
        if (TextUtils.isEmpty(number)) {
            toast("请输入手机号")
            return
        }
        // Accepts only a 1 followed by exactly ten digits. A 10-digit entry, or one starting with
        // 2, gets the format toast and no request is sent.
        if (TextUtils.isEmpty(number) || !RegexUtils.isMatch(
                "^1[0-9]{10}$",
                number
            )
        ) {
            toast("请输入正确的手机号")
            return
        }
        activity.viewModel.getCode(number, GetCodeAction(activity))
    }
}
