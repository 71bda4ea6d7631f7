/*
 * Click handler that flips the view model's buttonEnabled value through postValue; a null value
 * counts as false, so it becomes true.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.LoginActivity

/**
 * description：切换密码登录与验证码登录
 */
class AgreementToggleListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.viewModel.buttonEnabled.postValue(activity.viewModel.buttonEnabled.value?: false != true)
    }
}
