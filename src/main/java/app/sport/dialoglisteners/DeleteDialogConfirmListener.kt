/*
 * On confirm, the delete bottom sheet is dismissed first and only then is the confirm callback
 * run.
 */
package app.sport.dialoglisteners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteDialogConfirmListener(
    val sportDeleteDialog: BottomSheetDialog,
    val confirmCallback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        sportDeleteDialog.dismiss()
        confirmCallback()
    }
}
