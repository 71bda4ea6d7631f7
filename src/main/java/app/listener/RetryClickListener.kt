/*
 * Ignores the clicked view; its whole effect is the view model's toggleLoading.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.LoginActivity

/**
 * description：点击时调用 viewModel.toggleLoading()
 */
class RetryClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.viewModel.toggleLoading()
    }
}
