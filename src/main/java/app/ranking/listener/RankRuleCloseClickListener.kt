/*
 * Click handler that finishes the supplied RankRuleActivity, closing that screen.
 */
package app.ranking.listener

import android.view.View
import meta.uemapp.aisport.home.activity.RankRuleActivity

class RankRuleCloseClickListener(private val activity: RankRuleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
