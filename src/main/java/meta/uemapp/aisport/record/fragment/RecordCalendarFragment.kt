/*
 * Shows the sport calendar, reachable through ARouter at /record/calendar and limited to today and
 * the month before. Each onResume asks RecordCalendarViewModel to load sport days. initData
 * observes calendarDays, turns its day-of-month numbers into CalendarDay values and adds a
 * SportDecorator built from them. Selection is turned off, weeks start on Monday, titles show year
 * and month, and today's cell reads 今.
 */
package meta.uemapp.aisport.record.fragment

import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.DayFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import meta.uemapp.aisport.record.databinding.FragmentCalendarBinding
import meta.uemapp.aisport.record.view.SportDecorator
import meta.uemapp.aisport.record.vm.RecordCalendarViewModel

@Route(path = "/record/calendar")
class RecordCalendarFragment :
    Hilt_RecordCalendarFragment<FragmentCalendarBinding, RecordCalendarViewModel>() {
    companion object {

        const val DEFAULT_INDEX: Int = 0
    }

    override fun initImmersionBar() {
    }

    override val viewModel by viewModels<RecordCalendarViewModel>()
    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the marked days after the user comes back to this
        // screen.
        viewModel.getSportCalendar()
    }

    override fun FragmentCalendarBinding.initView() {
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE)
        calendarView.setWeekDayLabels(arrayOf("日", "一", "二", "三", "四", "五", "六"))
        val today = CalendarDay.today()
        // Only today and about one month back are reachable (in January that is December of the
        // year before).
        val monthAgo = today.calendar.apply { add(Calendar.MONTH, -1) }
        calendarView.state()
            .edit()
            .setMaximumDate(today)
            .setMinimumDate(CalendarDay.from(monthAgo))
            .setFirstDayOfWeek(Calendar.MONDAY)
            .commit()
        // day.month is zero-based, so month 0 is shown as 1月.
        calendarView.setTitleFormatter { day -> "${day.year}年${day.month + 1}月" }

        // 设置日期格式化
        calendarView.setDayFormatter(object : DayFormatter {
            // The pattern "d" prints the day of month without padding, e.g. 5 rather than 05.
            private val dateFormat = SimpleDateFormat("d", Locale.getDefault())

            override fun format(day: CalendarDay): String {
                return if (day == CalendarDay.today()) "今" else dateFormat.format(day.date)
            }
        })
        // Null masks leave the previous and next month arrows without an image.
        calendarView.setLeftArrowMask(null)
        calendarView.setRightArrowMask(null)
    }

    override fun initListener() {

    }

    override fun initData() {
        viewModel.calendarDays.observe(this) {
            // A null emission is ignored.
            it ?: return@observe
            // Today's date is read again for each emission, so the split between this month and
            // last month follows the day the data arrives.
            val cals = Calendar.getInstance();
            val year: Int = cals.get(Calendar.YEAR);

            val month: Int = cals.get(Calendar.MONTH);

            val day: Int = cals.get(Calendar.DAY_OF_MONTH);
            // Days later than today belong to the previous month
            val date = it.map {
                // With a one-month window, a day after today can only be from last month; e.g. on
                // the 10th, day 25 maps to the previous month (December of last year in January).
                if (it > day) {
                    // Each mapping clones cals before moving it back one month, so cals stays at
                    // today for the remaining days.
                    CalendarDay.from((cals.clone() as Calendar).apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, it) })
                } else {
                    // month is Calendar's zero-based value, the same base this CalendarDay
                    // constructor takes.
                    CalendarDay(year, month, it)
                }
            }.toHashSet()
            // The set of mapped days and the context are handed to SportDecorator, which is added
            // to the calendar.
            binding!!.calendarView.addDecorator(SportDecorator(date, requireContext()))
        }
    }
}
