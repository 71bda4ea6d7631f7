/*
 * On click, opens the ARouter route "/home/ranking" for one task, passing the task id under
 * "actId" and its description under "data", and navigates from the adapter's context.
 */
package app.home.adapter.listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.home.adapter.TaskAdapter

class TaskRankingClickListener(
    private val task: TaskModel,
    private val adapter: TaskAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/home/ranking")
            .withInt("actId", task.id)
            .withString("data", task.desc)
            .navigation(adapter.context)

    }
}
