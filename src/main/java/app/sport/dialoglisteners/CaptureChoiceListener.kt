/*
 * Confirms the capture choice by saving the mode in SportDialogUtil.sportMode under the "capture"
 * preference key, closing the dialog, and then passing that same mode to the callback.
 */
package app.sport.dialoglisteners

import android.content.SharedPreferences
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import meta.uemapp.aisport.aliyun.dialog.SportDialogUtil

class CaptureChoiceListener(
    val preferences: SharedPreferences,
    val sportCaptureDialog: BottomSheetDialog,
    val callback: (Int) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // apply() writes in the background, so the callback below does not wait for the preference
        // to reach disk.
        preferences.edit().putInt("capture", SportDialogUtil.sportMode).apply()
        sportCaptureDialog.dismiss()
        callback(SportDialogUtil.sportMode)
    }
}
