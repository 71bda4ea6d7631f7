/*
 * When the finish dialog is cancelled, its callback is given null as the result, or nothing
 * happens if no callback is set.
 */
package app.sport.dialoglisteners

import android.content.DialogInterface
import meta.uemapp.aisport.aliyun.dialog.FinishDialog

class FinishDialogCancelListener(val dialog: FinishDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog1: DialogInterface) {
        // Reading the callback into a local means the null check and the call both use the same
        // value.
        val callback = dialog.callback
        if (callback != null) {
            callback(null)
        }
    }
}
