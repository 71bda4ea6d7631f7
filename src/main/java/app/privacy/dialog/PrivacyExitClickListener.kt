/*
 * Declining the privacy dialog dismisses it, then kills the app's own process.
 */
package app.privacy.dialog

import android.os.Process
import android.view.View
import meta.uemapp.aisport.dialog.PrivacyDialog

class PrivacyExitClickListener(private val dialog: PrivacyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        Process.killProcess(Process.myPid())
    }
}
