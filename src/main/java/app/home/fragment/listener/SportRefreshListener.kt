/*
 * On a swipe-to-refresh gesture, re-runs the sport fragment's initListener setup and then posts
 * the string event "main_sport_refresh" on the default EventBus.
 */
package app.home.fragment.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import meta.uemapp.aisport.home.fragment.SportFragment
import org.greenrobot.eventbus.EventBus

class SportRefreshListener(
    private val fragment: SportFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.initListener()
        EventBus.getDefault().post("main_sport_refresh")
    }
}
