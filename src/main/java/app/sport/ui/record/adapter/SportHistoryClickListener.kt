/*
 * On click, opens the sport detail screen by navigating with ARouter to the "/sport/detail" route,
 * passing the history model as the object extra "data" and using the adapter's context.
 */
package app.sport.ui.record.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.aisport.record.adapter.RecordAdapter

class SportHistoryClickListener(private val model: SportHistoryModel, private val adapter: RecordAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
            .build("/sport/detail")
            .withObject("data", model)
            .navigation(adapter.context)
    }
}
