/*
 * Submits the bind-account login, choosing password or verification-code login from the view
 * model's loading LiveData. Clicks within 500 ms of the last accepted one are ignored. Each path
 * checks the form fields in order and shows a toast for the first check that fails. Otherwise it
 * calls viewModel.login with a nine-element list holding the phone or account, the secret, the
 * device id, and the unionId and openId from the launching intent.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.BindAccountActivity
import meta.uemapp.aisport.login.databinding.LoginActivityBindAccountBinding
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.toast

/**
 * 描述:提交
 */
class BindAccountSubmitListener(
    private val activity: BindAccountActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - activity.lastSendTime <= 500) {
            return // 如果时间间隔小于等于.5秒，则不执行点击事件
        }
        // Missing intent or extras become empty strings, so the login list never holds null ids.
        val unionId = activity.intent?.getStringExtra("unionId") ?: ""
        val openId = activity.intent?.getStringExtra("openId") ?: ""
        // Only an explicit false selects the password path; true, or a value not yet set (null),
        // falls through to code login.
        if (activity.viewModel.loading.value == false) {
            // password 登录
            val number = (activity.binding as LoginActivityBindAccountBinding).phone.text.toString()
            val code = (activity.binding as LoginActivityBindAccountBinding).pwdEt.text.toString()
            if (TextUtils.isEmpty(number)) {
                toast("请输入手机号/账号")
            } else if (TextUtils.isEmpty(code)) {
                toast("请输入密码")
            } else {
                // Differs from the code-login list only in the secret and the eighth element,
                // which is "1" here and "2" below.
                activity.viewModel.login(
                    activity, arrayOf(
                        number,
                        code,
                        "6",
                        DeviceHelper.getDeviceId(activity),
                        unionId,
                        "3",
                        "",
                        "1",
                        openId
                    ).toList()
                )
            }
        } else {
            // code 登录
            val number = (activity.binding as LoginActivityBindAccountBinding).phone.text.toString()
            val code = (activity.binding as LoginActivityBindAccountBinding).codeEt.text.toString()
            if (TextUtils.isEmpty(number)) {
                toast("请输入手机号")
            } else if (TextUtils.isEmpty(number) || !RegexUtils.isMatch(
                    "^1[0-9]{10}$",
                    number
                )
            ) {
                toast("请输入正确的手机号")
            } else if (TextUtils.isEmpty(code)) {
                toast("请输入验证码")
            } else if (code.length < 4) {
                toast("请输入正确的验证码")
            } else {
                activity.viewModel.login(
                    activity, arrayOf(
                        number,
                        code,
                        "6",
                        DeviceHelper.getDeviceId(activity),
                        unionId,
                        "3",
                        "",
                        "2",
                        openId
                    ).toList()
                )
            }
        }
        // Stamped after every click that passes the debounce, including ones that only showed a
        // toast. A second tap within 500 ms of a toast is therefore also ignored.
        activity.lastSendTime = currentTime
    }

}
