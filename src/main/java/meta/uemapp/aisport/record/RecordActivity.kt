/*
 * Hosts the record screen inside an empty view model setup. When the view is built, it asks
 * ARouter for the fragment registered at /record/record and adds it to the container.
 */
package meta.uemapp.aisport.record

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.record.databinding.ActivityRecordBinding
import meta.uemapp.common.mvvm.vm.EmptyViewModel

class RecordActivity : Hilt_RecordActivity<ActivityRecordBinding, EmptyViewModel>() {
    override val viewModel by viewModels<EmptyViewModel>()
    override fun ActivityRecordBinding.initView() {
        // Returns early when the container already holds a fragment, for example one restored
        // after recreation, so a second copy is not added.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val mFragment =
            ARouter.getInstance().build("/record/record").navigation() as Fragment
        // The fragment is tagged with its simple class name, and commitAllowingStateLoss lets the
        // add go through even after state has been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, mFragment, mFragment.javaClass.simpleName).show(mFragment)
            .commitAllowingStateLoss()
    }

    override fun initListener() {
    }

    override fun initData() {
    }
}
