/*
 * Click handler that finishes the supplied TaskRuleActivity, closing that screen.
 */
package app.ranking.listener

import android.view.View
import meta.uemapp.aisport.home.activity.TaskRuleActivity

class TaskRuleCloseClickListener(private val activity: TaskRuleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
