package meta.uemapp.aisport.home.fragment

import android.content.Context
import app.home.fragment.listener.BannerOpenRunnable
import app.home.fragment.listener.SportRefreshListener
import app.home.fragment.listener.SportScrollListener
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.util.RegexUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.home.adapter.HomeBannerAdapter
import meta.uemapp.aisport.home.adapter.SportsAdapter
import meta.uemapp.aisport.home.databinding.HomeFragmentSportBinding
import meta.uemapp.aisport.home.vm.SportViewModel
import meta.uemapp.common.dpToPxForFragment
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible
import meta.uemapp.common.utils.StateViewEnum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home sport screen that shows a banner and a two-column grid of sports. It reloads the grid when
 * a task is chosen or cleared over EventBus, and it adds calorie updates to the matching grid item
 * in place.
 */
@AndroidEntryPoint
@Route(path = "/home/sport")
class SportFragment : Hilt_SportFragment<HomeFragmentSportBinding, SportViewModel>() {
    /** 当前任务 */
    var task: TaskModel? = null

    /** [initView] 初始化完成后，才能调用 */
    lateinit var sportsAdapter: SportsAdapter
    override val viewModel: SportViewModel by viewModels()

    /**
     * The saved task is restored before registering. A sticky TaskModel delivered on registration
     * therefore replaces the restored one. Registration is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 恢复保存的任务
        savedInstanceState?.getString("TASK-SAVE")?.let {
            task = Gson().fromJson(it, TaskModel::class.java)
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKcalChanged(sport: Sport) {
        // Relies on sportsAdapter, which is set in initView. The event's actType value, converted
        // to Int, is matched against each item; only the first match changes, and nothing happens
        // when none matches. An item whose calorie is null stays null. The "kcal" payload lets the
        // adapter rebind only that part of the item.
        sportsAdapter.sportList
            .firstOrNull { it.actType == sport.actType.value.toInt() }
            ?.let {
                // 找到并修改
                it.calorie = it.calorie?.plus(sport.calorie)
                val index = sportsAdapter.sportList.indexOf(it)
                sportsAdapter.notifyItemChanged(index, "kcal")
            }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    /**
     * The task is stored as JSON under "TASK-SAVE", the key onCreate reads back. A null task
     * writes nothing, so after a restore task stays null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (task != null) {
            outState.putString("TASK-SAVE", Gson().toJson(task))
        }
    }

    /**
     * Being sticky, this still receives a task posted before the fragment registered. Removing the
     * event afterwards stops it from being delivered again to later registrations. A null
     * taskModel loads sports with no task.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTaskChose(taskModel: TaskModel?) {
        task = taskModel
        viewModel.loadSports(task)
        // 移除粘性事件
        EventBus.getDefault().removeStickyEvent(taskModel)
    }

    /**
     * Every String event reaches this method. Only "main_clear" drops the task and reloads sports
     * without one.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onTaskClear(string: String) {
        if (string == "main_clear") {
            task = null
            viewModel.loadSports(task)
        }
    }

    override fun initData() {
        viewModel.stateLiveData.observe(this) {
            it ?: return@observe
            // The refresh spinner shows only while the state is LOADING and stops for every other
            // state.
            mBinding.swipe.isRefreshing = it == StateViewEnum.LOADING
        }

        viewModel.banners.observe(this) { list ->
            list ?: return@observe
            if (list.isNotEmpty()) {
                mBinding.banner.setVisible()
                with(mBinding.banner) {
                    // refreshData is deferred to a later main-thread message, after the banner has
                    // been made visible.
                    post {
                        refreshData(list)
                    }
                }
            } else {
                mBinding.banner.setGone()
            }
        }
        viewModel.sports.observe(this) { sports ->
            sports ?: return@observe
            // The whole list is replaced, so every item rebinds.
            sportsAdapter.sportList = sports
            sportsAdapter.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        viewModel.getBanner()
        // task is null here unless onCreate restored it or a sticky task has already arrived.
        viewModel.loadSports(task)
    }

    override fun HomeFragmentSportBinding.initView() {
        // titleBar
        val titleBarHeight = dpToPxForFragment(44f) + ImmersionBar.getStatusBarHeight(requireContext())

        swipe.run {
            // The spinner starts at titleBarHeight and rests half a diameter lower. For example,
            // 200 with a 120 diameter gives 260.
            val showY = titleBarHeight + (progressCircleDiameter / 2)
            setProgressViewOffset(false, titleBarHeight, showY)
        }
        swipe.setOnRefreshListener(SportRefreshListener(this@SportFragment))
        banner.run {
            this@SportFragment.lifecycle.addObserver(this)
            setAdapter(HomeBannerAdapter(this@SportFragment.activity as Context) {
                val url = it?.url
                if (it == null || url == null || url.isEmpty()) {
                    return@HomeBannerAdapter
                }
                var mUrl: String? = null
                kotlin.runCatching {
                    mUrl = if (url.startsWith("http")) {
                        Uri.parse(url).run { "${path ?: ""}?${query ?: ""}" }
                    } else url
                }.onFailure {
                    it.printStackTrace()
                }
                // The callback may run off the main thread, so opening the banner target is posted
                // to the UI thread.
                viewModel.getEntryShopVH(mUrl) { shopEntry ->
                    requireActivity().runOnUiThread(BannerOpenRunnable(shopEntry, this@SportFragment, it))
                }
            })
            create()
        }
        sportsAdapter = SportsAdapter(emptyList(), requireContext()).apply {
            onItemClick = {
                val actId = when {
                    // actId is -1 when the task has status 1, when the item has no task, or when
                    // there is no task. Otherwise it is the task id.
                    task?.status == 1 -> -1 // 任务完成则没有任务id传
                    it.hasTask -> task?.id ?: -1
                    else -> -1
                }
                ARouter.getInstance().build("/sport/sport")
                    .withInt("actId", actId)
                    .withSerializable("sport", it)
                    .navigation()
            }
        }
        rv.run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@SportFragment.sportsAdapter
        }
        scrollRoot.setPadding(
            dpToPxForFragment(12f),
            titleBarHeight,
            dpToPxForFragment(12f),
            0
        )
        // The title background starts fully transparent at alpha 0.
        RegexUtils.setBackgroundAlpha(titleRoot, 0)
        scrollView.setOnScrollChangeListener(SportScrollListener(this@SportFragment))
    }

    /**
     * This runs from onResume, so the bar settings are applied again each time the fragment
     * resumes.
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
        const val DEFAULT_VALUE = 0
    }
}
