/*
 * Switches the record screen back to its total tab on click. It reuses the child fragment tagged
 * "/record/data" or builds one through ARouter, and hands it to switchFragment. It then shows the
 * list and its title, swaps the tab backgrounds and text colours opposite to the calendar tab, and
 * sets selectedTab to 0.
 */
package app.sport.ui.record.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.record.databinding.FragmentRecordBinding
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.common.setVisible

class TotalTabClickListener(private val binding: FragmentRecordBinding, private val fragment: RecordFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.tabLl.setBackgroundResource(R.mipmap.record_total_bg)
        binding.containerData.setBackgroundResource(R.mipmap.record_total_body)

        var dataFragment =
            fragment.childFragmentManager.findFragmentByTag("/record/data")
        if (dataFragment == null) {
            dataFragment =
                ARouter.getInstance().build("/record/data").navigation() as Fragment
        }
        fragment.switchFragment("/record/data", dataFragment)
        binding.total.setTextColor(Color.parseColor("#FFFFFF"))
        binding.calendar.setTextColor(Color.parseColor("#FE924C"))
        fragment.mBinding.rv.setVisible()
        fragment.mBinding.rvTitle.setVisible()
        // The empty view is shown only when binding.rv has an adapter with zero items; a null
        // adapter compares unequal to 0.
        if (binding.rv.adapter?.itemCount == 0) {
            fragment.mBinding.emptyRoot.setVisible()
        }
        fragment.selectedTab = 0
    }
}
