/*
 * Validates the phone number on the change-password screen. An empty field and a number that is
 * not 1 followed by ten digits each show their own toast and stop; otherwise the view model is
 * asked to send a code.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.ChangePwdActivity
import meta.uemapp.aisport.login.databinding.ActivityChangePwdBinding
import meta.uemapp.common.utils.toast

class ChangePwdSendCodeListener(
    private val activity: ChangePwdActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val number = (activity.binding as ActivityChangePwdBinding).phone.text.toString()
        if (TextUtils.isEmpty(number)) {
            toast("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(number) || !RegexUtils.isMatch(
                "^1[0-9]{10}$",
                number
            )
        ) {
            toast("请输入正确的手机号")
            return
        }
        activity.viewModel.sendCode(number)
    }
}
