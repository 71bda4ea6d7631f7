/*
 * Switches the record screen to its calendar tab on click. It reuses the child fragment tagged
 * "/record/calendar" or builds one through ARouter, and hands it to the record fragment's
 * switchFragment. It then hides the list, its title and the empty view, swaps the tab backgrounds
 * and text colours, and sets selectedTab to 1.
 */
package app.sport.ui.record.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.record.databinding.FragmentRecordBinding
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.common.setGone

class CalendarTabClickListener(
    private val binding: FragmentRecordBinding,
    private val fragment: RecordFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.tabLl.setBackgroundResource(R.mipmap.record_calendar_bg)
        binding.containerData.setBackgroundResource(R.mipmap.record_calendar_body)
        var calendarFragment =
            fragment.childFragmentManager.findFragmentByTag("/record/calendar")
        // Looking up the tag first lets repeated clicks reuse the existing child instead of
        // creating a new one.
        if (calendarFragment == null) {
            calendarFragment =
                ARouter.getInstance().build("/record/calendar").navigation() as Fragment
        }
        fragment.switchFragment("/record/calendar", calendarFragment)
        fragment.mBinding.rv.setGone()
        fragment.mBinding.rvTitle.setGone()
        fragment.mBinding.emptyRoot.setGone()
        binding.total.setTextColor(Color.parseColor("#FE924C"))
        binding.calendar.setTextColor(Color.parseColor("#FFFFFF"))
        fragment.selectedTab = 1
    }
}
