/*
 * Handles the login button: it drops clicks within 500 ms of the last handled one, then checks the
 * form and starts a login. An explicit false in loading shows the agreement toast. If
 * buttonEnabled is false, it takes account and password and calls isFirstLogin with type "1".
 * Otherwise it takes a phone and code and calls login with type "2". Both lists carry input,
 * secret, type and the Android ID in that order.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.toast

/**
 * description：登录提交监听器
 * * 500毫秒内最多响应一次登录点击
 */
class LoginSubmitListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()

        // Clicks within 500 ms of the last handled click are ignored. lastCallTime is only
        // updated for clicks that pass this gate.
        if (currentTime - activity.lastCallTime > 500) {

            // Only an explicit false shows the toast; a null loading value falls through to the
            // form checks.
            if (activity.viewModel.loading.value == false) {
                "请同意用户协议和隐私政策".toast()
            } else if (false == activity.viewModel.buttonEnabled.value) {
                // An explicit false selects the password branch; true or null selects the code
                // branch below.
                val phone = activity.binding.phone.text.toString()
                val password = activity.binding.pwdEt.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    "请输入手机号/账号".toast()
                } else if (TextUtils.isEmpty(password)) {
                    "请输入密码".toast()
                } else {
                    activity.viewModel.isFirstLogin(
                            activity,
                            phone,
                            listOf(
                                    phone,
                                    password,
                                    "1",
                                    DeviceHelper.getAndroidId(activity)
                            )
                    )
                }
            } else {
                val phone = activity.binding.phone.text.toString()
                val code = activity.binding.codeEt.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    "请输入手机号".toast()
                } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMatch("^1[0-9]{10}$", phone)) {
                    "请输入正确的手机号".toast()
                } else if (TextUtils.isEmpty(code)) {
                    "请输入验证码".toast()
                } else if (code.length < 4) {
                    "请输入正确的验证码".toast()
                } else {
                    activity.viewModel.login(
                            activity,
                            listOf(
                                    phone,
                                    code,
                                    "2",
                                    DeviceHelper.getAndroidId(activity)
                            )
                    )
                }
            }

            // This is set even when a check failed, so a rejected click also starts a new 500 ms
            // window.
            activity.lastCallTime = currentTime
        }
    }
}
