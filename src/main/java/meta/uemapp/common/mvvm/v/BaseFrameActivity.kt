/*
 * Base activity for screens built on a view binding and a view model. In onCreate it sets the
 * binding's root as content, injects ARouter fields, applies the status and navigation bar style,
 * then runs initView on the binding, initData and initListener in that order. One loading dialog
 * is built on first use and reused after that.
 */
package meta.uemapp.common.mvvm.v

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar

import meta.uemapp.aisport.R
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.BindingReflex
import meta.uemapp.common.utils.LoadingDialog

abstract class BaseFrameActivity<VB : ViewBinding, VM : BaseViewModel> :
	AppCompatActivity(), FrameView<VB> {
	/**
	 * Built on first access, which is the setContentView call in onCreate; NONE skips locking, so
	 * it must be read on the main thread only.
	 */
	val binding: VB by lazy(LazyThreadSafetyMode.NONE) {
		BindingReflex.reflexViewBinding(javaClass, layoutInflater)
	}
	val mBinding: VB get() = binding
	abstract val viewModel: VM
	private var loadingDialog: LoadingDialog? = null
	
	/**
	 * If the dialog is already showing, the call does nothing, so a new msg is not applied until
	 * the dialog has been dismissed and shown again.
	 */
	fun showLoading(msg: String? = null) {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog(this, R.style.LoadingStyle)
		}
		if (loadingDialog?.isShowing != true) {
			loadingDialog?.setMsg(msg)
			loadingDialog?.show()
		}
	}
	
	open fun dismissLoading() {
		loadingDialog?.dismiss()
	}
	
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
	 * The binding must be set as content before initView runs, and injection comes first so that
	 * initData and initListener can read the injected fields.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		//ARouter 属性自动注入
		ARouter.getInstance().inject(this)
		initImmersionBar()
		binding.initView()
		initData()
		initListener()
	}
}
