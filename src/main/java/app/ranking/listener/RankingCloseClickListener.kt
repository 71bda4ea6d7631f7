/*
 * Click handler that finishes the supplied RankingActivity, closing that screen.
 */
package app.ranking.listener

import android.view.View
import meta.uemapp.aisport.home.activity.RankingActivity

class RankingCloseClickListener(private val activity: RankingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
