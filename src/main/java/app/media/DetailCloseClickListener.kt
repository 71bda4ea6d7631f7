/*
 * Tapping this control finishes the detail activity, the same action the back listener takes.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity

class DetailCloseClickListener(
    private val activity: SportDetailActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
