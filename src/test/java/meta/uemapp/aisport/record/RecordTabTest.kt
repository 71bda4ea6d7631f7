/*
 * Opens RecordActivity, which hosts RecordFragment, for the demo account and checks the history
 * list, the totals for each period and the calendar marks, using records added through
 * StubBackend. sport() adds a record for the demo phone's user with two of its values fixed.
 * Records must be added before open(), or before a refresh, for the screen to load them.
 * closeDatabase resets AppDatabase.instance after each test.
 */
package meta.uemapp.aisport.record

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.sport.ui.record.fragment.RecordRefreshListener
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.LogIn
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.record.fragment.RecordCalendarFragment
import meta.uemapp.aisport.record.fragment.RecordDataFragment
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.aisport.record.view.SportSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The record tab (/record/record, in its module host) against the demo account's sports at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecordTabTest {
    private val server get() = StubBackend.server
    /**
     * At 00:05 today, adding 20 minutes stays on the same day; the rows then read 00:05 and 00:25.
     */
    private val today = LocalDate.now().atTime(0, 5)

    @After
    fun closeDatabase() {
        AppDatabase.instance = null
    }

    private fun sport(actType: Int, number: Int, seconds: Int, at: java.time.LocalDateTime) =
        server.addRecord(server.user(StubBackend.PHONE), 1, actType, number, seconds, 10.0, at)

    private fun open(): Pair<RecordActivity, RecordFragment> {
        val activity = AppHost.run(Robolectric.buildActivity(RecordActivity::class.java).setup().get(), 1500) as RecordActivity
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().single()
    }

    /**
     * Reads a child TextView's text by id; !! fails if the row has no such view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Each row as the user reads it: a day header's date, or a sport's time of day. */
    private fun rows(record: RecordFragment) = record.mBinding.rv.children.map {
        (it as? TextView)?.text?.toString() ?: it.text(R.id.sport_hour)
    }.toList()

    @Test
    fun historyIsEmptyThenGroupsTwoDaysAfterRefreshAndOpensTheDetail() {
        LogIn.demo()
        val (activity, record) = open()
        // Before any record exists, the empty view shows.
        assertEquals(View.VISIBLE, record.mBinding.emptyRoot.visibility)
        sport(1, 20, 65, today)
        sport(5, 30, 40, today.plusMinutes(20))
        sport(2, 15, 50, today.minusDays(1))
        // The three records were added after the screen opened, so they appear only through this
        // refresh.
        RecordRefreshListener(record).onRefresh()
        AppHost.run(activity, 1500)
        assertEquals(false, record.mBinding.swipe.isRefreshing)
        assertEquals(View.GONE, record.mBinding.emptyRoot.visibility)
        // Days run newest first, and so do the sports within a day: today's header, 00:25 (actType
        // 5), 00:05 (actType 1), then yesterday's header and its 00:05.
        assertEquals(listOf(today.toLocalDate().toString(), "00:25", "00:05", today.toLocalDate().minusDays(1).toString(), "00:05"), rows(record))
        val timed = record.mBinding.rv.getChildAt(1)
        // The actType-5 record shows its number, 30, with the seconds unit and a different tip
        // label.
        assertEquals("30秒", timed.text(R.id.number))
        assertEquals("有效动作秒数", timed.text(R.id.number_tip))
        val counted = record.mBinding.rv.getChildAt(2)
        // The actType-1 record shows its number, 20, with the count unit and its 65 seconds as the
        // time.
        assertEquals("20个", counted.text(R.id.number))
        assertEquals("65秒", counted.text(R.id.time))
        assertEquals(UserRepository.sports!!.first { it.id == 1 }.name, counted.text(R.id.sport_name))
        counted.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The detail activity is matched by class name as a string, without referring to its
        // class.
        assertEquals("meta.uemapp.aisport.aliyun.activity.SportDetailActivity", started.component!!.className)
    }

    @Test
    fun totalsShowTheStandInFiguresOfEachPeriod() {
        // The returned remote fetches the figures each period should show.
        val remote = LogIn.demo()
        // 3725 s is 62 min 5 s, which shows as 1 hour 2 minutes with the seconds dropped; it is
        // checked on page 0 below.
        sport(1, 20, 3725, today)
        sport(2, 15, 50, today.minusDays(9))
        val (activity, record) = open()
        val data = record.childFragmentManager.findFragmentByTag("/record/data") as RecordDataFragment
        // Periods 0 to 2 are the pager's pages. The count view must show the record's number, and
        // the number view its count.
        for (period in 0..2) {
            data.mBinding.vp.currentItem = period
            AppHost.run(activity, 800)
            val want = runBlocking { remote.getSportRecord(period).first()!! }
            val page = data.fragments!![period].mBinding
            assertEquals("${want.number} 个", page.count.text.toString())
            assertEquals("${want.count} 次", page.number.text.toString())
        }
        assertEquals("1 时 2 分", data.fragments!![0].mBinding.time.text.toString())
    }

    /**
     * Skips the calendar's first child and looks at every day cell below it. It keeps the cells
     * whose Spanned text carries a SportSpan and returns their texts.
     */
    private fun marked(calendar: MaterialCalendarView) = calendar.children.drop(1).flatMap { (it as ViewGroup).children }
        .map { it as TextView }.filter { (it.text as? Spanned)?.getSpans(0, it.text.length, SportSpan::class.java)?.isNotEmpty() == true }
        .map { it.text.toString() }.toList()

    @Test
    fun calendarMarksTheSportDaysIncludingOneOfLastMonth() {
        LogIn.demo()
        val lastMonth = today.minusMonths(1).plusDays(3)
        sport(1, 20, 60, today)
        sport(1, 20, 60, lastMonth)
        val (activity, record) = open()
        record.mBinding.calendar.performClick()
        AppHost.run(activity, 1000)
        val calendar = (record.childFragmentManager.findFragmentByTag("/record/calendar") as RecordCalendarFragment).mBinding.calendarView
        // Only today's cell is marked, and it is shown with its special label rather than its day
        // number.
        assertEquals(listOf("今"), marked(calendar))
        (calendar.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf(lastMonth.dayOfMonth.toString()), marked(calendar))
    }
}
