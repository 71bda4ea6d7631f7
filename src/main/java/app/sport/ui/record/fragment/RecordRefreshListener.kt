package app.sport.ui.record.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import meta.uemapp.aisport.record.fragment.RecordFragment

/**
 * Pull-to-refresh reloads the sport history through the view model, showing the spinner meanwhile.
 */
class RecordRefreshListener(private val fragment: RecordFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.getSportHistory(true)
    }
}
