/*
 * Shows a two-page ranking screen for one activity id. ARouter supplies the id and a rule text;
 * the text is forwarded when the tip opens the rule page. The ViewPager2 builds each page as a
 * routed Fragment, passing its position as the ranking type. A TabLayoutMediator keeps tabs and
 * pages in step, and a tab listener bolds the selected tab's label.
 */
package meta.uemapp.aisport.home.activity

import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.R
import meta.uemapp.aisport.home.databinding.HomeActivityRankingBinding
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@Route(path = "/home/ranking")
@AndroidEntryPoint
class RankingActivity : Hilt_RankingActivity<HomeActivityRankingBinding, EmptyViewModel>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override val viewModel: EmptyViewModel by viewModels()

    /**
     * Filled by ARouter injection from the extra named actId, and sent unchanged to both pages;
     * stays INITIAL_VALUE (0) if nothing is injected.
     */
    @Autowired(name = "actId")
    @JvmField
    var actId: Int = INITIAL_VALUE

    /**
     * Injected from the extra named data; only forwarded to the rule page, never shown here.
     */
    @Autowired(name = "data")
    @JvmField
    var desc: String = ""

    override fun initData() {

    }

    override fun initImmersionBar() {
        // Dark status font is off, so status icons are light. titleBar lets ImmersionBar make room
        // for the status bar above titleRoot.
        ImmersionBar
            .with(this)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(true)
            .titleBar(binding.titleRoot)
            .init()
    }

    override fun HomeActivityRankingBinding.initView() {
        back.setOnClickListener { finish() }
        tip.setOnClickListener {
            ARouter.getInstance()
                .build("/home/rankrule")
                .withString("data", desc)
                .navigation()
        }
        // Pages are created lazily and saved through supportFragmentManager under this activity's
        // lifecycle.
        vp.adapter = object :
            FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Position is sent as type, so page 0 gets type 0 and page 1 gets type 1.
                return ARouter.getInstance()
                    .build("/home/rankingfragment")
                    .withInt("type", position)
                    .withInt("actId", actId)
                    .navigation() as Fragment
            }

            override fun getItemCount(): Int {
                // Must match the positions handled in the mediator below; a third page would get a
                // tab with no custom view.
                return 2
            }
        }
        // Added before the mediator is attached, so it is in place when the tabs are created and
        // the first is selected.
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv)?.apply {
                    paint.isFakeBoldText = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv)?.apply {
                    paint.isFakeBoldText = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The lambda's tab parameter hides the binding's tab; inside it, tab is the single tab
        // being configured.
        TabLayoutMediator(tab, vp) { tab, position ->
            val tabItem = layoutInflater.inflate(R.layout.home_activity_ranking_tab_item, null)
            // The non-null assertion throws if the tab item layout has no view with id tv.
            val tv = tabItem.findViewById<TextView>(R.id.tv)!!
            tab.apply {
                when (position) {
                    0 -> {
                        tv.text = "日榜"
                        customView = tabItem
                    }
                    1 -> {
                        tv.text = "总榜"
                        customView = tabItem
                    }
                }
            }
        }.attach()
    }

    override fun initListener() {

    }
}
