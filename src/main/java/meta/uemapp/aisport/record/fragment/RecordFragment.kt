/*
 * Hosts the sport-record screen: a swipe-to-refresh history list, plus a child fragment area in
 * container_data that the total and calendar buttons switch between. switchFragment hides the
 * current child and then adds or shows the next one, and it tracks the result in currentFragment,
 * which onResume and onSaveInstanceState both read. Each onResume reloads history through the view
 * model. The observers set up in initData then drive the refresh spinner and choose between the
 * list and the empty view. The isTotal flag, restored in onCreate, decides which button initView
 * clicks first.
 */
package meta.uemapp.aisport.record.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.RegexUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.R
import meta.uemapp.aisport.record.adapter.RecordAdapter
import meta.uemapp.aisport.record.databinding.FragmentRecordBinding
import meta.uemapp.aisport.record.vm.RecordViewModel
import meta.uemapp.common.dpToPxForFragment
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible
import meta.uemapp.common.utils.StateViewEnum
import app.sport.ui.record.fragment.CalendarTabClickListener
import app.sport.ui.record.fragment.RecordRefreshListener
import app.sport.ui.record.fragment.TitleScrollListener
import app.sport.ui.record.fragment.TotalTabClickListener

/**
 * 运动记录主页
 */
@Route(path = "/record/record")
@AndroidEntryPoint
class RecordFragment: Hilt_RecordFragment<FragmentRecordBinding, RecordViewModel>() {
    /**
     * 当前加载的Fragment
     */
    private var currentFragment: Fragment? = null

    /**
     * The viewModels delegate scopes the RecordViewModel to this fragment and creates it lazily on
     * first access.
     */
    override val viewModel by viewModels<RecordViewModel>()

    /** 选中的tab */
    var selectedTab = DEFAULT_TAB

    /** Adapter */
    lateinit var recordAdapter: RecordAdapter

    /**
     * Defaults to true and is overwritten from saved state in onCreate; initView clicks the total
     * button when it is true and the calendar button otherwise.
     */
    var isTotal = true

    /**
     * 切换fragment
     */
    fun switchFragment(tag: String, nextFragment: Fragment) {
        // Checks identity, so selecting the child already shown does nothing instead of hiding it
        // and then showing it again.
        if (nextFragment == currentFragment) {
            return
        }

        // Hiding runs as its own transaction, queued before the add or show below. On the first
        // switch, currentFragment is null and this step is skipped.
        currentFragment?.let {
            childFragmentManager.commit {
                hide(it)
            }
        }

        childFragmentManager.commit {
            // The first switch to a fragment adds it under the given tag. Later switches only show
            // the kept instance, so its state survives tab changes.
            if (!nextFragment.isAdded) {
                this.add(R.id.container_data, nextFragment, tag)
                this.setMaxLifecycle(nextFragment, Lifecycle.State.RESUMED)
            } else {
                this.show(nextFragment)
            }
        }

        // Recorded only after both transactions are queued.
        currentFragment = nextFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null, so isTotal stays true. The key must match the one
        // written in onSaveInstanceState.
        savedInstanceState?.let{
            isTotal = it.getBoolean("ISTOTAL", true)
        }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
        viewModel.getSportHistory(false)

        // Forwards onResume by hand only to a child that is added and visible; hidden children are
        // skipped.
        currentFragment?.let {
            if (it.isAdded&&!it.isHidden) {
                it.onResume()
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves true only when the current child is a RecordDataFragment. If no child was ever
        // switched in, null yields false, so the restored screen clicks the calendar button.
        outState.putBoolean("ISTOTAL",currentFragment is RecordDataFragment)
    }

    override fun initData() {
        // The spinner is on only while the state is LOADING and off for every other state; null
        // emissions are ignored.
        viewModel.stateLiveData.observe(this){
            it?.let {
                mBinding.swipe.isRefreshing = it == StateViewEnum.LOADING
            }
        }

        viewModel.sportHistory.observe(this){
            it?.let {
                // A history update reaches the list only when selectedTab equals DEFAULT_TAB. An
                // empty list hides the RecyclerView without clearing the adapter's old items.
                if (selectedTab == DEFAULT_TAB) {
                    if (it.isNotEmpty()) {
                        mBinding.rv.setVisible()
                        mBinding.emptyRoot.setGone()
                        recordAdapter.setList(it)
                    } else {
                        mBinding.rv.setGone()
                        mBinding.emptyRoot.setVisible()
                    }
                }
            }
        }
    }

    /**
     * Every listener is wired in initView instead.
     */
    override fun initListener() {

    }

    override fun FragmentRecordBinding.initView() {
        val binding = this
        // Title bar height is 44dp plus the status bar. For example, 44dp at density 3 is 132px,
        // and with a 72px status bar the total is 204px. The spinner then starts at 204px and ends
        // half a circle diameter lower.
        val titleBarHeight = dpToPxForFragment(44f) + ImmersionBar.getStatusBarHeight(requireContext())
        binding.swipe.apply {
            setProgressViewOffset(false, titleBarHeight, titleBarHeight + progressCircleDiameter / 2)
        }

        binding.total.setOnClickListener(TotalTabClickListener(binding,this@RecordFragment))
        binding.calendar.setOnClickListener(CalendarTabClickListener(binding,this@RecordFragment))
        // The click runs the listener registered just above, so registration must come first.
        if (isTotal) {
            total.performClick()
        } else {
            calendar.performClick()
        }

        // The adapter must exist before the history observer delivers a list, because lateinit
        // access before this line throws.
        recordAdapter = RecordAdapter()
        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recordAdapter
        }
        binding.swipe.setOnRefreshListener(RecordRefreshListener(this@RecordFragment))
        // Uses the same title-bar height as the spinner offset, so content starts below the
        // overlaid title bar.
        binding.scrollView.setPadding(0, dpToPxForFragment(44f) + ImmersionBar.getStatusBarHeight(requireContext()), 0, 0)
        RegexUtils.setBackgroundAlpha(binding.titleRoot, 0)
        binding.scrollView.setOnScrollChangeListener(TitleScrollListener(this@RecordFragment))
    }

    /**
     * Called on every resume. titleBar makes ImmersionBar offset titleRoot by the status bar
     * height.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .titleBar(mBinding.titleRoot)
            .init()
    }

    companion object {
        /**
         * This is the initial selectedTab and the only value for which history updates reach the
         * list.
         */
        const val DEFAULT_TAB = 0
    }

}
