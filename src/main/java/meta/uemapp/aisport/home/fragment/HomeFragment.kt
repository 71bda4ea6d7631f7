package meta.uemapp.aisport.home.fragment

import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.home.adapter.TaskAdapter
import meta.uemapp.aisport.home.databinding.HomeFragmentHomeBinding
import meta.uemapp.aisport.home.vm.HomeViewModel

/**
 * Home tab: one full page per task in a pager. The first load serves the tasks handed over as the
 * "data" argument, later loads fetch them.
 */
@Route(path = "/home/home")
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeFragmentHomeBinding, HomeViewModel>() {
    override val viewModel: HomeViewModel by viewModels()

    lateinit var taskAdapter: TaskAdapter

    override fun HomeFragmentHomeBinding.initView() {
        // Starts empty; the tasks arrive through tasksLiveData.
        taskAdapter = TaskAdapter(mutableListOf(), requireContext(), this@HomeFragment)
        vp.adapter = taskAdapter
    }

    override fun initData() {
        viewModel.tasksLiveData.observe(this) {
            // A null list is ignored, so the pages already shown stay as they were.
            it ?: return@observe
            taskAdapter.tasks = it.toMutableList()
            // The whole list is replaced, so every page is bound again.
            taskAdapter.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        viewModel.getTask()
    }

    // The task pages pad their own title bars by the status bar height.
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }
}
