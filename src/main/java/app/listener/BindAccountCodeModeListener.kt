/*
 * Clicking posts false to the view model's loading LiveData, the value the submit listener reads
 * as password login.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.BindAccountActivity

/**
 * 描述:切换密码登录
 */
class BindAccountCodeModeListener(
    private val activity: BindAccountActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.loading.postValue(false)
    }

}
