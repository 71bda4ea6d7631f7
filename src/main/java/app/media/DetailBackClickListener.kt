/*
 * Tapping the back control closes the detail screen by finishing its activity.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity

class DetailBackClickListener(
    private val activity: SportDetailActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
