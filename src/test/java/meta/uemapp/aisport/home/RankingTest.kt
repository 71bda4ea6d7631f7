/*
 * Checks the ranking screen opened from the ranking icon on the task card, using records added to
 * StubBackend's server before the screen opens. openDayRanking() builds HomeActivity, taps the
 * icon on the first task page, and returns the RankingActivity together with its day fragment
 * (type 0). The total tab is reached by moving the activity's pager. After each test,
 * closeDatabase clears AppDatabase.instance so the next test opens its own database.
 */
package meta.uemapp.aisport.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.LocalDate
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.LogIn
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.home.activity.RankRuleActivity
import meta.uemapp.aisport.home.activity.RankingActivity
import meta.uemapp.aisport.home.adapter.BaseViewHolder
import meta.uemapp.aisport.home.databinding.HomeFragmentTaskBinding
import meta.uemapp.aisport.home.fragment.RankingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The task's ranking, opened from the ranking icon of the task card, against the stand-in's records. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * As a getter, this reads StubBackend.server at each use and so sees the server as
     * LogIn.demo() left it in the running test.
     */
    private val server get() = StubBackend.server

    @After
    fun closeDatabase() {
        AppDatabase.instance = null
    }

    /** The day tab's page of the ranking screen. */
    @Suppress("UNCHECKED_CAST")
    private fun openDayRanking(): Pair<RankingActivity, RankingFragment> {
        val home = AppHost.run(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), 1500)
        val pages = home.findViewById<ViewPager2>(R.id.vp)!!.getChildAt(0) as RecyclerView
        (pages.findViewHolderForAdapterPosition(0) as BaseViewHolder<HomeFragmentTaskBinding>).binding.ranking.performClick()
        val ranking = AppHost.run(home, 1500) as RankingActivity
        // single fails when there is no type-0 RankingFragment, or more than one.
        return ranking to ranking.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().single { it.type == 0 }
    }

    @Test
    fun rankingPagesToItsEndWithMyRankAndTheRules() {
        LogIn.demo()
        // One minute past midnight keeps the record on today's date for the day tab.
        val today = LocalDate.now().atTime(0, 1)
        server.addRecord(server.user(StubBackend.PHONE), 1, 1, 10, 60, 30.0, today)
        // %04d yields account numbers 13900000001 to 13900000024, with values 101 to 124. All of
        // them beat the demo user's 30, so the podium holds users 24, 23 and 22 and the demo user
        // ranks last.
        for (i in 1..24) server.addRecord(server.addUser("1390000%04d".format(i), "用户$i", "x"), 1, 1, 10, 60, 100.0 + i, today)
        val (activity, day) = openDayRanking()
        assertEquals("日榜", activity.mBinding.tab.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv)!!.text)
        assertEquals("用户24", day.mBinding.firstName.text)
        assertEquals("用户22", day.mBinding.thirdName.text)
        // Twenty-five ranked users minus the three on the podium leave 22 for the list, and 17 of
        // them arrive with the first page.
        assertEquals(17, day.rankingAdapter.data.size)
        // Scrolling to the last row is what asks the adapter for the next page.
        day.mBinding.rv.scrollToPosition(day.rankingAdapter.itemCount - 1)
        AppHost.run(activity, 1500)
        // page 2 of 2 holds the last five; then no footer asks for more
        assertEquals(22, day.rankingAdapter.data.size)
        // The item count equals the data size, so no extra row follows the last entry.
        assertEquals(22, day.rankingAdapter.itemCount)
        assertEquals(2, day.pageIndex)
        // Rank 25 is last of the 25 ranked users, because the demo user's 30 is the lowest value.
        assertEquals("25", day.mBinding.rank.text)
        assertEquals("示例公司", day.mBinding.myCompany.text)
        // the total tab: days and kcal on the podium
        activity.mBinding.vp.currentItem = 1
        AppHost.run(activity, 1500)
        val total = activity.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().single { it.type == 1 }
        // Every user has one record day, so the first place's text on the total tab begins with a
        // day count of 1.
        assertTrue(total.mBinding.firstKcal.text.startsWith("1天/"))
        activity.mBinding.tip.performClick()
        assertEquals(RankRuleActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyRankingShowsTheEmptyView() {
        LogIn.demo()
        // No records are added in this test, so the day ranking loads with nothing to show.
        val (_, day) = openDayRanking()
        assertEquals(0, day.rankingAdapter.data.size)
        assertEquals(app.getString(R.string.home_ranking_empty), day.rankingAdapter.emptyLayout!!.findViewById<TextView>(R.id.tip)!!.text)
        // With no ranked users, the podium names fall back to the dash text.
        assertEquals("- -", day.mBinding.firstName.text)
        assertEquals(app.getString(R.string.home_ranking_no_rank), day.mBinding.myCompany.text)
    }
}
