/*
 * Closes the sport activity when the view it is attached to is clicked.
 */
package app.sport.callbacks

import android.view.View
import meta.uemapp.aisport.aliyun.SportActivity

class FinishActivityClickListener(private val activity: SportActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
