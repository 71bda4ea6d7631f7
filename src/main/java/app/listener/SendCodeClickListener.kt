/*
 * On click, reads the phone field from the activity binding and, if it is non-empty and matches 1
 * followed by ten digits, asks the view model to send a register code; otherwise it shows a toast.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.RegisterActivity
import meta.uemapp.common.utils.toast

class SendCodeClickListener(private val activity: RegisterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val phone = activity.binding.phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号")
        } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMatch("^1[0-9]{10}$", phone)) {
            toast("请输入正确的手机号")
        } else {
            activity.viewModel.sendRegisterCode(phone)
        }
    }
}
