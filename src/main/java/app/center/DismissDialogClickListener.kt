/*
 * Closes the fragment's photo bottom sheet on click, and does nothing when no sheet exists.
 */
package app.center

import android.view.View
import meta.uemapp.aisport.center.fragment.CenterFragment

class DismissDialogClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.bottomSheet?.dismiss()
    }
}
