/*
 * Closes the delete bottom sheet on click and runs no confirm action.
 */
package app.sport.dialoglisteners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteDialogDismissListener(val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
