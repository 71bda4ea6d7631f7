/*
 * Closes the finish dialog and hands the callback the hasResult flag fixed at construction, so
 * callers can tell this choice apart from the null that OK and cancel send.
 */
package app.sport.dialoglisteners

import android.view.View
import meta.uemapp.aisport.aliyun.dialog.FinishDialog

class FinishDialogResultListener(val dialog: FinishDialog, val hasResult: Boolean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val hasResult = hasResult
        dialog.dismiss()
        val callback = dialog.callback
        if (callback != null) {
            callback(hasResult)
        }
    }
}
