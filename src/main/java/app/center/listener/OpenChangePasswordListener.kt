/*
 * On click, passes a fixed change-password page address to openWebPage, with the account security
 * activity as context.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.AccountSafeActivity
import meta.uemapp.common.R

class OpenChangePasswordListener(
    private val activity: AccountSafeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(R.id) { "https://app.example/MyCenter2/ChangePassWord".openWebPage(activity) }
    }

}
