/*
 * Hosts a three-tab pager of record pages labelled 今日, 本周 and 本月. initView builds one
 * RecordDataItemFragment per title through the router, passing its index as the "position" extra.
 * The pager is served those same instances, and a TabLayoutMediator names each tab from titles. On
 * resume, the visible page reloads its record through that page's own rate limiter.
 */
package meta.uemapp.aisport.record.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.record.databinding.FragmentRecordDataBinding
import meta.uemapp.aisport.record.vm.RecordDataViewModel
import meta.uemapp.common.mvvm.v.BaseFrameFragment

@Route(path = "/record/data")
@AndroidEntryPoint
class RecordDataFragment: Hilt_RecordDataFragment<FragmentRecordDataBinding, RecordDataViewModel>() {
    lateinit var recordDataAdapter: FragmentStateAdapter

    companion object {
        const val POSITION_DEFAULT = 0
    }

    /**
     * Null until initView fills it. Index i holds the page built with position i, so pager index,
     * tab title and page line up.
     */
    var fragments: MutableList<RecordDataItemFragment>? = null

    override val viewModel: RecordDataViewModel by viewModels()

    override fun initImmersionBar() {}

    override fun initData() {}

    override fun FragmentRecordDataBinding.initView() {
        val titles = listOf("今日","本周","本月")
        fragments = mutableListOf()
        // One item page per tab, told its index through the route
        for (i in titles.indices){
            (ARouter.getInstance()
                .build("/record/dataitem")
                .withInt("position", i)
                .navigation(requireContext()) as RecordDataItemFragment).let {
                fragments!!.add(it)
            }
        }
        // Returns the prebuilt pages instead of creating new ones, so the item count is the list
        // size, three here.
        recordDataAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle){
            override fun getItemCount(): Int {
                return fragments!!.size
            }
        
            override fun createFragment(position: Int): Fragment {
                return fragments!![position]
            }
        }
        vp.apply {
            // With three pages, a limit of 5 keeps every page alive once it is shown.
            offscreenPageLimit = 5
            adapter = recordDataAdapter
        }
        TabLayoutMediator(tab, vp) { tabItem, position ->
            tabItem.text = titles[position]
        }.attach()
    }

    override fun initListener() {}
    
    override fun onResume() {
        super.onResume()
        // The bounds check guards the lookup by pager index. Only an added, unhidden page is
        // refreshed, and it is skipped while its view model has no position.
        if (binding!!.vp.currentItem < fragments!!.size) {
            val currentFragment = fragments!![binding!!.vp.currentItem]
            if (currentFragment.isAdded && !currentFragment.isHidden) {
                currentFragment.sportRecordLimiter.call {
                    if (currentFragment.viewModel.position == null) return@call
                    currentFragment.viewModel.getSportRecord()
                }
            }
        }
    }

}
