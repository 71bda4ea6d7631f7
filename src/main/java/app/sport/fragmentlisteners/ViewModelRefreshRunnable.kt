/*
 * Posts a refresh=true state to the fragment's view model each run.
 */
package app.sport.fragmentlisteners

import meta.uemapp.aisport.aliyun.fragment.SportFragment

class ViewModelRefreshRunnable(
    private val fragment: SportFragment
) : Runnable {
    override fun run() {
        fragment.viewModel.postState(
            refresh = true
        )
    }
}
