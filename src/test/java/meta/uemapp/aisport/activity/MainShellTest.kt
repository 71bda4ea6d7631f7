/*
 * Tests MainActivity after login against StubBackend's server: which tabs appear and which routed
 * fragment is visible, the first-use guide overlay, and the upload of a locally saved sport when a
 * network callback fires. Each test calls LogIn.demo() first, builds MainActivity with
 * Robolectric, then advances it with AppHost.run. Fragments are found by their route tag.
 */
package meta.uemapp.aisport.activity

import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.LogIn
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.data.database.ActType
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The main shell (/main/main) after login: its tabs, and the offline sync when the network comes back. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // Clearing the singleton makes the next test open its own database instead of reusing this
        // one.
        AppDatabase.instance = null
    }

    /**
     * setup() takes the activity through create, start and resume. The cast fails with
     * ClassCastException if the top activity after the run is not MainActivity.
     */
    private fun open() = AppHost.run(Robolectric.buildActivity(MainActivity::class.java).setup().get(), 1500) as MainActivity

    /**
     * Reads each tab's label from tab_text in its custom view, in tab order. A tab without a
     * custom view fails on !!.
     */
    private fun tabs(main: MainActivity) = (0 until main.mBinding.tab.tabCount).map {
        main.mBinding.tab.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.text.toString()
    }

    /**
     * False both when no fragment has the tag and when one exists but is hidden.
     */
    private fun shown(main: MainActivity, route: String) = main.supportFragmentManager.findFragmentByTag(route)?.isVisible == true

    @Test
    fun homeTabLeadsWhileThereIsATaskTabsSwitchFragmentsAndTheTabIsKept() {
        LogIn.demo()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = AppHost.run(controller.get(), 1500) as MainActivity
        // With a task open there are four tabs: home, sport, record, mine. Below, index 2 selects
        // record and index 3 selects mine.
        assertEquals(listOf(R.string.main_home, R.string.main_sport, R.string.main_record, R.string.main_mine).map(app::getString), tabs(main))
        assertTrue(shown(main, "/home/home"))
        main.mBinding.tab.getTabAt(2)!!.select()
        AppHost.run(main, 500)
        assertTrue(shown(main, "/record/record"))
        assertTrue(!shown(main, "/home/home"))
        main.mBinding.tab.getTabAt(3)!!.select()
        AppHost.run(main, 500)
        assertTrue(shown(main, "/center/center"))
        // the tab is kept when the activity is made again
        controller.recreate()
        // recreate() destroys and rebuilds the activity through the same controller. The new
        // instance must restore index 3 rather than fall back to the first tab.
        assertEquals(3, (AppHost.run(controller.get(), 1500) as MainActivity).mBinding.tab.selectedTabPosition)
    }

    @Test
    fun withoutTasksTheShellOpensOnTheSportTab() {
        LogIn.demo()
        // With no open task on the server, the home tab is absent, so the three remaining tabs
        // start at sport and the sport fragment leads.
        StubBackend.server.taskOpen = false
        val main = open()
        assertEquals(listOf(R.string.main_sport, R.string.main_record, R.string.main_mine).map(app::getString), tabs(main))
        assertTrue(shown(main, "/home/sport"))
    }

    @Test
    fun withTwoTasksTheGuideShowsItsTwoStepsAndIsSaved() {
        LogIn.demo()
        // The task runs from today through six days on, so it is current when the shell loads its
        // tasks.
        StubBackend.server.addTask(2, "7天打卡", LocalDate.now(), LocalDate.now().plusDays(6))
        val main = open()
        val mask = main.mBinding.firstMask
        // One tap is an ACTION_DOWN followed by an ACTION_UP at (100, 100), sent straight to the
        // mask. Each tap advances the guide by one step.
        val tap = { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 100f, 100f, 0)) } }
        assertEquals(View.VISIBLE, mask.visibility)
        tap()
        // step two points at the home tab
        assertTrue(main.mBinding.tab.getTabAt(0)!!.icon != null)
        assertEquals(View.VISIBLE, mask.visibility)
        tap()
        assertEquals(View.INVISIBLE, mask.visibility)
        // Once both steps are done the mask is hidden and the flag GUIDE=true is stored in the
        // GUIDE preferences.
        assertTrue(app.getSharedPreferences("GUIDE", 0).getBoolean("GUIDE", false))
    }

    @Test
    fun reconnectSubmitsTheSportThatWasNotUploaded() {
        val remote = LogIn.demo()
        val local = LogIn.component.localRepositoryProvider.get()
        val begin = System.currentTimeMillis() - 120_000
        // The sport began two minutes ago, belongs to the logged-in user and is saved only
        // locally. The later checks find it by packageId pk-1 and number 20.
        val sport = Sport("pk-1", ActType.VALUE_1, null, 20, 60, begin, begin + 60_000, 12.5, false, true,
            app.cacheDir.path + "/pk-1.mp4", UserRepository.userModel!!.userInfo.userId, 2, null, null, 0, 0, 1)
        runBlocking { local.insertSport(sport).first() }
        val main = open()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The shadow exposes every registered network callback. Calling onAvailable on each one
        // mimics the network coming back, which triggers the sync.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        AppHost.run(main, 2000)
        // Both sides are checked: the server's history now holds the sport, and the local row is
        // marked uploaded.
        assertTrue(runBlocking { remote.getSportHistory().first()!! }.any { it.packageId == "pk-1" && it.number == 20 })
        assertTrue(runBlocking { local.getSportByPackageId("pk-1").first()!! }.upload)
    }
}
