/*
 * Hosts the center screen by asking ARouter for the fragment registered under "/center/center" and
 * adding it to the container during view setup; it loads no data and sets no listeners of its own.
 */
package meta.uemapp.aisport.center

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.databinding.ActivityCenterBinding
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@AndroidEntryPoint
class CenterActivity : Hilt_CenterActivity<ActivityCenterBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by viewModels()

    override fun ActivityCenterBinding.initView() {
        // Skips the add when the container already holds a fragment, such as one the fragment
        // manager restored after recreation, so a second copy is never stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val fragment = ARouter.getInstance()
            .build("/center/center")
            .navigation() as Fragment
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, fragment, fragment.javaClass.simpleName)
            .show(fragment)
            .commitAllowingStateLoss()
    }

    override fun initData() {}

    override fun initListener() {}
}
