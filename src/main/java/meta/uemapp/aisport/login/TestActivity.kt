/*
 * A Hilt-injected activity built on the login layout binding and TestViewModel; its three setup
 * hooks are empty, so it adds no views, data or listeners of its own.
 */
package meta.uemapp.aisport.login

import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.login.databinding.ActivityLoginBinding
import meta.uemapp.aisport.login.vm.TestViewModel
import meta.uemapp.common.mvvm.v.BaseFrameActivity

@AndroidEntryPoint
class TestActivity : Hilt_TestActivity<ActivityLoginBinding, TestViewModel>() {

    override val viewModel: TestViewModel by viewModels()

    override fun ActivityLoginBinding.initView() {}

    override fun initData() {}

    override fun initListener() {}
}
