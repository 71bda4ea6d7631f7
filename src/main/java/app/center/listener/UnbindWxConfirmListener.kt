/*
 * Positive button of the unbind confirmation dialog, which starts the WeChat unbinding.
 */
package app.center.listener

import android.content.DialogInterface
import meta.uemapp.aisport.center.activity.AccountSafeActivity

class UnbindWxConfirmListener(
    private val activity: AccountSafeActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed first, so it is already gone while the view model's unBindWx
        // runs.
        dialog.dismiss()
        with(activity.viewModel) {
            unBindWx()
        }
    }
}
