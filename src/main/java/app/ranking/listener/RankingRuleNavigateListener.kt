/*
 * On click, routes through ARouter to the /home/rankrule path, using the ranking activity as the
 * navigation context.
 */
package app.ranking.listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.home.activity.RankingActivity

class RankingRuleNavigateListener(private val activity: RankingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/home/rankrule").navigation(activity)
    }
}
