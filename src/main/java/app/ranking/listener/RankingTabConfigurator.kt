/*
 * Gives each tab that TabLayoutMediator creates its own freshly inflated custom view, whose label
 * text is chosen from the tab position.
 */
package app.ranking.listener

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import meta.uemapp.aisport.R
import meta.uemapp.aisport.home.activity.RankingActivity
import meta.uemapp.aisport.home.databinding.HomeItemRankingTabBinding

class RankingTabConfigurator(private val activity: RankingActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val binding =
            HomeItemRankingTabBinding.inflate(activity.layoutInflater)
        // Position 0 gets the today label, 1 the total label, and any other position an empty
        // label.
        binding.tv.text = when (position) {
            0 -> activity.getString(R.string.home_ranking_today)
            1 -> activity.getString(R.string.home_ranking_total)
            else -> ""
        }
        tab.customView = binding.root
        // Blanks the tooltip text and removes the tab view's background, so the custom view sets
        // the tab's look.
        tab.view.apply {
            tooltipText = ""
            background = null
        }
    }

}
