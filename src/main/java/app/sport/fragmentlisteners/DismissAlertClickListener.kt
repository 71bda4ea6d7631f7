/*
 * Closes the fragment's current alert dialog on click, and does nothing when alertDialog is null.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class DismissAlertClickListener(val sportFragment: SportFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        sportFragment.alertDialog?.dismiss()
    }
}
