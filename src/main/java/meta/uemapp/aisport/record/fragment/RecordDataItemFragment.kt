/*
 * Shows one period's sport record as count, duration, times and calories. initData observes the
 * view model's sportRecord, and each non-null value is formatted into four text views with number
 * spans. Loading starts from onResume through sportRecordLimiter, which the parent pager also uses
 * for the visible page, and only once the view model has a position.
 */
package meta.uemapp.aisport.record.fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import meta.uemapp.aisport.record.databinding.ItemRecordDataBinding
import meta.uemapp.aisport.record.vm.RecordDataViewModel
import meta.uemapp.common.mvvm.v.BaseFrameFragment
import meta.uemapp.common.utils.RateLimiter
import meta.uemapp.common.utils.decimal
import meta.uemapp.common.utils.toNumberSpan

@Route(path = "/record/dataitem")
@AndroidEntryPoint
class RecordDataItemFragment: Hilt_RecordDataItemFragment<ItemRecordDataBinding, RecordDataViewModel>(){

    companion object{
        const val POSITION_DEFAULT = 0
    }

    override val viewModel: RecordDataViewModel by viewModels()
   /**
    * Public so the parent pager can route its refresh of this page through the same limiter.
    */
   val sportRecordLimiter = RateLimiter()

    override fun initImmersionBar() {}

    override fun initData() {
        viewModel.sportRecord.observe(this){ data ->
            data?.let {
                with(binding!!){
                    count.text = (it.number.toString() + " 个").toNumberSpan()
                    // Splits time, taken as seconds, into whole hours and leftover minutes and
                    // drops the seconds. For example, 3725 gives 1 and 2.
                    val (hours, minutes) = it.time.let { total ->
                        Pair(total / 3600, total % 3600 / 60)
                    }
                    // Below one hour only the minutes show, for example "45 分".
                    time.text = if (hours == 0) {
                        ("$minutes 分").toNumberSpan()
                    } else {
                        val text = "$hours 时 $minutes 分"
                        SpannableString(text).apply {
                            // Digits at 18sp, the unit text between them at 13sp
                            val regex = Regex("\\d+")
                            regex.findAll(text).forEach { match ->
                                setSpan(AbsoluteSizeSpan(18, true), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // Each unit run between the digits, such as " 时 " and " 分" in "1 时 2
                            // 分", is located by its first occurrence in text.
                            regex.split(text).forEach { part ->
                                val start = text.indexOf(part)
                                setSpan(AbsoluteSizeSpan(13, true), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    number.text = (it.count.toString() + " 次").toNumberSpan()
                    kcal.text = (BigDecimal(it.calorie).decimal().toString() + " kcal").toNumberSpan()
                }
            }
        }
    }

    override fun ItemRecordDataBinding.initView() {

    }

    override fun initListener() {}
    
    override fun onResume() {
        super.onResume()
        // Shares the limiter that the parent calls when it resumes with this page visible.
        sportRecordLimiter.call{
            if (viewModel.position == null) return@call
            viewModel.getSportRecord()
        }
    }

}
