/*
 * On click, opens the ARouter route "/home/rule", carrying only the task description under "data"
 * and navigating from the adapter's context; the task id is not sent.
 */
package app.home.adapter.listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.home.adapter.TaskAdapter

class TaskRuleClickListener(
    private val task: TaskModel,
    private val adapter: TaskAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/home/rule")
            .withString("data", task.desc)
            .navigation(adapter.context)
    }

}
