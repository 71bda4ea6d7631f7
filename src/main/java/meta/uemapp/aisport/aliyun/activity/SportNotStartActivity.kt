/*
 * Shows the task-not-started screen, reached through the /sport/notstarted route and backed by an
 * empty view model. Its only behaviour is sending clicks on the confirm button to a
 * NotStartBackClickListener that is given this activity.
 */
package meta.uemapp.aisport.aliyun.activity

import androidx.activity.viewModels
import app.media.NotStartBackClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.ai.viapi.databinding.SportActivityNotStartBinding
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.common.mvvm.vm.EmptyViewModel

/**
 * 任务未开始界面
 */
@AndroidEntryPoint
@Route(path = "/sport/notstarted")
class SportNotStartActivity :Hilt_SportNotStartActivity<SportActivityNotStartBinding,EmptyViewModel>() {
    override val viewModel by viewModels<EmptyViewModel>()
    override fun initData() {

    }

    override fun initListener() {

    }

    override fun SportActivityNotStartBinding.initView() {
        val listener = NotStartBackClickListener(this@SportNotStartActivity)
        confirm.setOnClickListener(listener)
    }
    companion object{
        const val DEFAULT_INT = 0
    }
}
