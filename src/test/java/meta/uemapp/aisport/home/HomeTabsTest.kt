/*
 * Drives the home module's HomeActivity under Robolectric after a demo login. It checks the task
 * card on the first pager page, a task that has ended, the task rules page and the routed sport
 * list fragment. Every test builds its screen through host(), which can first swap a routed
 * fragment into R.id.container and then lets AppHost run the main loop. taskPage() digs the first
 * page's binding out of ViewPager2's inner RecyclerView. Expected values come from the task list
 * that logIn() fetched, so that setup must finish before any host is built.
 */
package meta.uemapp.aisport.home

import android.app.Activity
import app.home.fragment.listener.SportRefreshListener
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.LogIn
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.home.databinding.HomeFragmentTaskBinding
import meta.uemapp.aisport.home.fragment.SportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab (task pages) and the sport tab as the app opens them by route, logged in at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled before every test; tests read tasks[0].list[0] as the first sport of the first task.
     */
    private lateinit var tasks: List<TaskModel>

    @Before
    fun logIn() = runBlocking {
        // first() takes only the flow's first emission, and !! fails the setup when that emission
        // is null, so every test starts with a non-null list.
        tasks = LogIn.demo().getTask().first()!!
    }

    private fun host(route: String? = null, data: String? = null): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With a route, the fragment ARouter builds for it replaces the container's content,
        // carrying data (possibly null) as its "data" string. commitNow attaches it before the
        // loop runs, so host("/home/home", json) shows a task page built from json rather than the
        // one the activity loaded.
        if (route != null) activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, ARouter.getInstance().build(route).withString("data", data).navigation() as Fragment).commitNow()
        // The result of AppHost.run is cast back to HomeActivity, so the test fails here if that
        // result is any other activity.
        return AppHost.run(activity, 1500) as HomeActivity
    }

    private fun taskPage(activity: Activity): HomeFragmentTaskBinding {
        val pager = activity.findViewById<View>(R.id.vp) as androidx.viewpager2.widget.ViewPager2
        // ViewPager2 keeps its pages in a RecyclerView at child 0.
        // findViewHolderForAdapterPosition gives null for a page that is not laid out, which makes
        // the cast below fail.
        val rv = pager.getChildAt(0) as RecyclerView
        @Suppress("UNCHECKED_CAST")
        return (rv.findViewHolderForAdapterPosition(0) as meta.uemapp.aisport.home.adapter.BaseViewHolder<HomeFragmentTaskBinding>).binding
    }

    /**
     * Pops the next start intent recorded by the shadow application. A missing actId reads as 0,
     * and only actType is compared on the sport carried in the intent.
     */
    private fun assertOpensSport(actId: Int, sport: SportModel) {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(actId, started.getIntExtra("actId", 0))
        assertEquals(sport.actType, (started.getSerializableExtra("sport") as SportModel).actType)
    }

    @Test
    fun homeTabShowsTheTaskAndStartsItsSport() {
        val page = taskPage(host())
        assertEquals("30天燃脂挑战", page.title.text)
        assertEquals("23", page.leftDay.text)
        assertEquals("0", page.totalSports.text)
        assertEquals("300", page.targetKcal.text)
        assertEquals(View.VISIBLE, page.mask.visibility)
        assertEquals(3, page.rv.adapter!!.itemCount)
        page.rv.getChildAt(0).performClick()
        assertOpensSport(1, tasks[0].list[0])
    }

    @Test
    fun endedTaskOnlyToastsAndDrawsItsRing() {
        // Round-trips the tasks through a Gson JSON tree so that only the first task is edited:
        // status becomes 1 and the calorie target becomes 150. The edited JSON is then handed to
        // the page as its "data" argument.
        val ended = Gson().toJsonTree(tasks).asJsonArray.apply {
            get(0).asJsonObject.addProperty("status", 1)
            get(0).asJsonObject.addProperty("targetTotalCalorie", 150.0)
        }
        val activity = host("/home/home", ended.toString())
        val page = taskPage(activity)
        // progress already holds 50 as soon as the host is built, while drawnProgress is only read
        // after another 2200 ms of loop time.
        assertEquals(50f, page.progress.progress)
        AppHost.run(activity, 2200)
        assertEquals(50f, page.progress.drawnProgress)
        val toasts = ArrayList<String>()
        page.rv.getChildAt(0).performClick()
        // Only toasts raised after the tap are collected; the test expects exactly one toast and
        // no started activity.
        AppHost.run(activity, 100, onToast = { toasts += it })
        assertEquals(listOf("活动已结束"), toasts)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun taskRulesPageShowsTheTaskDescription() {
        val activity = host()
        taskPage(activity).rule.performClick()
        val rules = AppHost.run(activity, 300) as meta.uemapp.aisport.home.activity.TaskRuleActivity
        // The shadow WebView records the HTML passed to loadDataWithBaseURL, so the page text can
        // be searched without rendering it.
        assertTrue(shadowOf(rules.binding.web).lastLoadDataWithBaseURL.data.contains("每天消耗300千卡"))
        rules.binding.back.performClick()
        assertTrue(rules.isFinishing)
    }

    @Test
    fun sportTabListsSportsJsonThenTheTaskAndRefreshes() {
        val activity = host("/home/sport")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SportFragment
        val rv = fragment.mBinding.rv
        // The list size must match UserRepository.sports, so the rows come from the repository's
        // sports rather than from the tasks.
        assertEquals(UserRepository.sports!!.size, rv.adapter!!.itemCount)
        assertEquals("开合跳", rv.getChildAt(0).findViewById<TextView>(R.id.title)!!.text)
        assertEquals(View.VISIBLE, fragment.mBinding.banner.visibility)

        // A sticky post is kept by EventBus, so a subscriber that registers later still receives
        // this task.
        EventBus.getDefault().postSticky(tasks[0])
        AppHost.run(activity, 1000)
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById<View>(R.id.progress_bar)!!.visibility)
        assertEquals(app.getString(R.string.home_sport_target, "100"), rv.getChildAt(0).findViewById<TextView>(R.id.kcal)!!.text)
        rv.getChildAt(0).performClick()
        assertOpensSport(1, tasks[0].list[0])

        val posted = ArrayList<String>()
        // This anonymous subscriber collects every String event posted while it is registered, and
        // it stays registered only around the refresh.
        val listener = object { @Subscribe fun on(s: String) { posted += s } }
        EventBus.getDefault().register(listener)
        // The old list reference is kept so the !== check below proves that the refresh stored a
        // new list object instead of leaving the same one.
        val before = fragment.viewModel.sports.value
        // The flag is set by hand, so the false asserted at the end shows that the refresh path
        // itself cleared it.
        fragment.mBinding.swipe.isRefreshing = true
        SportRefreshListener(fragment).onRefresh()
        AppHost.run(activity, 1000)
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("main_sport_refresh"), posted)
        assertTrue(before !== fragment.viewModel.sports.value)
        assertEquals(false, fragment.mBinding.swipe.isRefreshing)
    }
}
