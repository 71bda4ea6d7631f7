/*
 * Tapping the back control finishes the not-started sport activity.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.SportNotStartActivity

class NotStartBackClickListener(
    private val activity: SportNotStartActivity,
): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
