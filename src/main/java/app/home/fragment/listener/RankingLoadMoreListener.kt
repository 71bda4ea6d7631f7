/*
 * Handles load-more requests from the ranking list adapter by advancing the fragment's page index
 * and asking its view model for that page.
 */
package app.home.fragment.listener

import meta.uemapp.aisport.home.fragment.RankingFragment
import meta.uemapp.common.baseAdapter.BaseQuickAdapter

/**
 * 描述: 加载更多数据
 */
class RankingLoadMoreListener(
    private val fragment: RankingFragment
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // Incremented before the call, so a load-more after page 3 requests page 4.
        fragment.pageIndex++
        fragment.viewModel.loadRanking(fragment.pageIndex)
    }
}
