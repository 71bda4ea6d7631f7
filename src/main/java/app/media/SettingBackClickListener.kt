/*
 * Tapping the back control finishes the video settings activity.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.SportVideoSettingActivity

class SettingBackClickListener(
    private val activity: SportVideoSettingActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
