/*
 * The OK button dismisses the finish dialog and then reports null to its callback, the same result
 * a cancel gives.
 */
package app.sport.dialoglisteners

import android.view.View
import meta.uemapp.aisport.aliyun.dialog.FinishDialog

class FinishDialogOkListener(val dialog: FinishDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val callback = dialog.callback
        if (callback != null) {
            callback(null)
        }
    }
}
