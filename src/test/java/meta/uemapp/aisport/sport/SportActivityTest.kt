/*
 * Opens SportActivity the way the home sport list does, then checks the mode tabs for each sport
 * and the stepping of the target within its bounds. It also checks how the capture mode is chosen:
 * by a dialog the first time, from the saved "capture" preference after that, or from the video
 * settings screen. start() brings up the backend and the initializers before each test.
 * SportSessionTest also uses openSport().
 */
package meta.uemapp.aisport.sport

import android.Manifest
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.aliyun.SportActivity
import meta.uemapp.aisport.aliyun.activity.SportVideoSettingActivity
import meta.uemapp.common.utils.aRouterJump
import meta.uemapp.aisport.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** /sport/sport as the home sport tab opens it: modes, target bounds, the capture-mode choice. */
@RunWith(RobolectricTestRunner::class)
class SportActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubBackend.start()
        AppHost.runInitializers()
    }

    /**
     * Reads the label in each tab's custom view, in tab order.
     */
    private fun tabs(a: SportActivity) = (0 until a.binding.tab.tabCount).map { a.binding.tab.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.tv)!!.text }

    @Test
    fun plankOffersNoCountMode() {
        val plank = openSport(4)
        assertEquals("平板支撑", plank.binding.title.text)
        assertEquals(listOf("计时", "自由"), tabs(plank))
        plank.binding.tab.getTabAt(1)!!.select()
        assertEquals("无限制", plank.binding.timer.text)
        // The free tab sets sportType to ANYWAY and shows the unlimited timer text.
        assertEquals(SportActivity.SportType.ANYWAY, plank.sportType)
    }

    @Test
    fun targetStepsWithinMinAndMax() {
        val a = openSport(0)
        assertEquals(listOf("计时", "定数", "自由"), tabs(a))
        a.binding.tab.getTabAt(1)!!.select()
        val b = a.binding
        // The count tab starts at 30 and steps by 10. Five minus taps reach the lower bound of 10
        // (30, 20, 10), where minus is disabled.
        assertEquals("30", b.timer.text)
        repeat(5) { b.minus.performClick() }
        assertEquals("10", b.timer.text)
        assertFalse(b.minus.isEnabled)
        b.plus.performClick()
        assertEquals("20", b.timer.text)
        assertTrue(b.minus.isEnabled)
        // Taps plus only while it is enabled. From 20 it takes 18 steps to reach the upper bound
        // of 200, and the tag holds 200 as an Int.
        repeat(30) { if (b.plus.isEnabled) b.plus.performClick() }
        assertEquals("200", b.timer.text)
        assertEquals(200, b.timer.tag)
        // the time tab starts its buttons afresh and shows minutes
        a.binding.tab.getTabAt(0)!!.select()
        // The time tab shows minutes: 30:00 plus three steps of 10 gives 60:00.
        assertEquals("30:00", b.timer.text)
        repeat(3) { b.plus.performClick() }
        assertEquals("60:00", b.timer.text)
    }

    @Test
    fun captureModeIsAskedOnceAndSaved() {
        val a = openSport(0)
        // Granting every permission up front keeps permission requests out of the start path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.binding.start.performClick()
        // follow = false keeps SportActivity on top while the capture dialog is showing.
        AppHost.run(a, 300, follow = false)
        assertTrue(AppHost.visibleTexts().contains("不录制"))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.not_capture_root)!!.performClick()
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        AppHost.run(a, 300, follow = false)
        // Choosing not-capture and confirming saves 3 under "capture" and passes 3 as the
        // captureType extra.
        assertEquals(3, app.getSharedPreferences("capture", Context.MODE_PRIVATE).getInt("capture", 0))
        assertEquals(3, shadowOf(app).nextStartedActivity.getIntExtra("captureType", 0))
        a.binding.start.performClick()
        AppHost.run(a, 300, follow = false)
        // A second start shows no new dialog; the saved choice is reused.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(3, shadowOf(app).nextStartedActivity.getIntExtra("captureType", 0))
    }

    @Test
    fun captureFlowReadsTheVideoSettingsChoice() {
        aRouterJump("/sport/videosetting") // what the user centre's VideoSettingClickListener does
        val settings = Robolectric.buildActivity(SportVideoSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Until the user changes it, the not-synced capture option is checked.
        assertTrue(settings.binding.captureNotSyncChk.isChecked)
        settings.binding.captureSyncRoot.performClick()
        // Tapping the synced row makes it the only checked option.
        assertEquals(listOf(true, false, false), settings.binding.run { listOf(captureSyncChk, captureNotSyncChk, notCaptureChk).map { it.isChecked } })
        val a = openSport(1)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.binding.start.performClick()
        AppHost.run(a, 300, follow = false)
        // With the choice already set in the settings screen, no dialog is shown, and captureType
        // 1 reaches the session.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("captureType", 0))
    }

    companion object {
        /** Opens the sport tab and taps the sport at [position] (Sports.json order). */
        fun openSport(position: Int): SportActivity {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The routed sport fragment replaces the container's content, and commitNow attaches
            // it before the loop runs.
            home.supportFragmentManager.beginTransaction()
                .replace(R.id.container, ARouter.getInstance().build("/home/sport").navigation() as Fragment).commitNow()
            AppHost.run(home, 1000)
            val rv = home.findViewById<RecyclerView>(R.id.rv)!!
            // RecyclerView binds only the rows near the screen, so the row is scrolled into view
            // before its holder is looked up; an unbound row would give null.
            rv.scrollToPosition(position)
            AppHost.run(home, 100)
            rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // The cast fails if the tap did not bring SportActivity to the top within 500 ms.
            return AppHost.run(home, 500) as SportActivity
        }
    }
}
