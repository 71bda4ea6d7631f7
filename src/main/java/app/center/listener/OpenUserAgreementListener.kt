/*
 * On click, passes a fixed user agreement page address to openWebPage, with the settings activity
 * as context.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.SettingActivity
import meta.uemapp.common.R

class OpenUserAgreementListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(R.id) { "https://app.example/MyCenter2/UserAgreement_AI".openWebPage(activity) }
    }
}
