/*
 * Stateless shared dialog button handler that only dismisses the dialog.
 */
package app.center.listener

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    /**
     * The same behaviour applies to every button; `which` is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
