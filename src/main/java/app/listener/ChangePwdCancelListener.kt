/*
 * Click handler that calls activity.hideKeyboard and then finishes ChangePwdActivity, leaving the
 * form's contents unused.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.ChangePwdActivity

/**
 * description：取消修改密码监听器
 */
class ChangePwdCancelListener(private val activity: ChangePwdActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.hideKeyboard(activity)
        activity.finish()
    }
}
