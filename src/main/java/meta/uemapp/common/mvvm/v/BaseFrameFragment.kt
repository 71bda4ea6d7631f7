/*
 * Base fragment for screens built on a view binding and a view model. It injects ARouter fields in
 * onCreate, inflates the binding in onCreateView and drops it in onDestroyView, then runs
 * initView, initData and initListener in onViewCreated. The status bar style is applied once the
 * activity exists and again on hide or show changes, but only while userVisibleHint is true.
 */
package meta.uemapp.common.mvvm.v

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar

import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.BindingReflex

abstract class BaseFrameFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), FrameView<VB> {
    /**
     * Non-null only between onCreateView and onDestroyView, so the view tree is not held after the
     * view is destroyed.
     */
    var binding: VB? = null
    /**
     * Throws a NullPointerException if read outside that window, for example from a callback that
     * fires after onDestroyView.
     */
    val mBinding: VB get() = binding!!
    abstract val viewModel: VM
    var isActivityCreated = false

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.white)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * The immersion bar needs the host activity, so the flag records that it exists and gates the
     * later call in onHiddenChanged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityCreated = true
        if (userVisibleHint) {
            initImmersionBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //ARouter 属性自动注入
        ARouter.getInstance().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container arguments are not passed on; the fragment's own
        // layoutInflater is used instead.
        binding = BindingReflex.reflexViewBinding(javaClass, layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs both when the fragment is hidden and when it is shown, and re-applies the bar style in
     * either case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isActivityCreated && userVisibleHint) {
            initImmersionBar()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The binding is set by now, so mBinding is safe to read here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.initView()
        initData()
        initListener()
    }
}
