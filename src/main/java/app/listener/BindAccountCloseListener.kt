/*
 * Closes the bind-account screen by finishing its activity when the bound view is clicked.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.BindAccountActivity

/**
 * 描述:绑定账号关闭
 */
class BindAccountCloseListener(
    private val activity: BindAccountActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
