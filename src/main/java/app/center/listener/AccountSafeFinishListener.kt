/*
 * Click handler that closes the account security screen by finishing its activity.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.AccountSafeActivity

class AccountSafeFinishListener(
    private val activity: AccountSafeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
