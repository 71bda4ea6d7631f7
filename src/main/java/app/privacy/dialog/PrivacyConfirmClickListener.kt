/*
 * Records consent in the metauem preferences as confirmPrivacyPolicy set to the string true. It
 * then dismisses the dialog and runs its agree callback.
 */
package app.privacy.dialog

import android.content.Context
import android.view.View
import meta.uemapp.aisport.dialog.PrivacyDialog
import meta.uemapp.gfy.appcode.AppGlobal

class PrivacyConfirmClickListener(private val dialog: PrivacyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor = AppGlobal.application.getSharedPreferences("metauem", Context.MODE_PRIVATE).edit()
        editor.putString("confirmPrivacyPolicy", "true")
        editor.apply()
        editor.commit()
        dialog.dismiss()
        // Runs after dismissal and is skipped when the callback is null.
        dialog.agreeCallback?.invoke()
    }
}
