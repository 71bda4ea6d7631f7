package app.sport.ui.record.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.aisport.record.vm.SportHistoryExceptionHandler
import meta.uemapp.aisport.record.vm.SportHistoryRequest
import meta.uemapp.common.launchInViewModel

/**
 * Pull-to-refresh reloads the sport history through the view model.
 */
class RecordRefreshListener(private val fragment: RecordFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.launchInViewModel(
            onError =  SportHistoryExceptionHandler(fragment.viewModel),
            body =  SportHistoryRequest(
                true,
                fragment.viewModel
            )
        )
    }
}
