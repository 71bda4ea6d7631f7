/*
 * Clicking posts true to the view model's loading LiveData, which the submit listener treats as
 * verification-code login.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.BindAccountActivity

/**
 * 描述:切换验证码登录
 */
class BindAccountPasswordModeListener(
    private val activity: BindAccountActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.loading.postValue(true)
    }

}
