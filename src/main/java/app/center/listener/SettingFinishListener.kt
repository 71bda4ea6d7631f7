/*
 * Click handler that closes the settings screen by finishing its activity.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.SettingActivity

class SettingFinishListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }

}
