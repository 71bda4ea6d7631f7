/*
 * Click handler that calls activity.launchWxLogin only when the view model's loading value is
 * true; false or null shows a toast asking the user to accept the agreement and privacy policy.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.common.utils.toast

/**
 * description：未同意协议时验证是否同意监听器
 */
class AgreementCheckListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.viewModel.loading.value == true) {
            activity.launchWxLogin()
        } else {
            "请同意用户协议和隐私政策".toast()
        }
    }
}
