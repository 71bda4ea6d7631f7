/*
 * On click, calls the activity's hideKeyboard and then finishes the RegisterActivity.
 */
package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.RegisterActivity

class CloseClickListener(private val activity: RegisterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideKeyboard(activity)
        activity.finish()
    }
}
