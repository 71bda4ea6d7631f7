/*
 * Builds each tab for a TabLayoutMediator. The title at the tab's position in the list goes into a
 * new, unselected RecordTabView, which is set as the tab's custom view, and the same title becomes
 * the tab's tag.
 */
package app.sport.ui.record.fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import meta.uemapp.aisport.record.fragment.RecordDataFragment
import meta.uemapp.aisport.record.view.RecordTabView

class RecordTabConfigurator(private val list: List<String>,
                            private val fragment: RecordDataFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.view.setTooltipText(null)
        val title = list[position]
        tab.view.setBackgroundColor(fragment.resources.getColor(android.R.color.transparent))
        val view = RecordTabView(fragment.requireContext())
        view.setItemText(title)
        view.setSelected(false)
        tab.customView = view
        tab.tag = title
    }
}
