/*
 * Runs full sport sessions from SportActivity into SportBodyActivity's SportFragment, where the
 * licence check fails and no detector data arrives. The tests therefore set the fragment's
 * counters themselves and post its runnables on its handler. openSession() prepares the backend, a
 * capture preference of 3 and the permissions, then starts the session, checks the licence toast,
 * dismisses the guide and waits for STARTED. Results are read from fragment fields, from the next
 * started intent, and from the local repository reached through the Hilt singleton component.
 */
package meta.uemapp.aisport.sport

import android.Manifest
import android.os.Looper
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.common.DaggerCommonApplication_HiltComponents_SingletonC
import android.content.Context
import android.view.View
import android.widget.TextView
import app.sport.fragmentlisteners.CheckPointRunnable
import app.sport.fragmentlisteners.CountUpdateRunnable
import app.sport.fragmentlisteners.ResumeAnimRunnable
import app.sport.fragmentlisteners.ScoreFeedbackRunnable
import com.aliyun.ai.viapi.result.OVCountResult
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.aliyun.activity.SportBodyActivity
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.aliyun.activity.SportNotStartActivity
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.aisport.aliyun.util.SportAnimUtils
import meta.uemapp.aisport.aliyun.util.SportStateEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Sessions from the sport tab: the vision licence is refused, so the detector sees nothing and nothing
 * is counted; the detector's part (what processFrame sets) is played by the tests through the session's runnables.
 */
@RunWith(RobolectricTestRunner::class)
class SportSessionTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the sport at [position] (its default mode), passes the licence refusal's toast and the guide. */
    private fun openSession(position: Int): Pair<SportBodyActivity, SportFragment> {
        StubBackend.start()
        AppHost.runInitializers()
        // commit writes the value synchronously before the start tap reads it. 3 is the
        // not-capture value, so no capture dialog appears.
        app.getSharedPreferences("capture", Context.MODE_PRIVATE).edit().putInt("capture", 3).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val sport = SportActivityTest.openSport(position)
        sport.findViewById<View>(R.id.start)!!.performClick()
        val toasts = ArrayList<String>()
        // The loop runs long enough to switch activities; the licence toast may arrive only later.
        val host = AppHost.run(sport, 3000, onToast = { toasts += it }) as SportBodyActivity
        val session = host.supportFragmentManager.fragments.filterIsInstance<SportFragment>().single()
        // Stops at the first toast, whose exact text is asserted next.
        AppHost.run(host, 1000, onToast = { toasts += it }, until = { toasts.isNotEmpty() })
        assertEquals("nativeCheckLicense fail code:-2011", toasts.first())
        session.mBinding.guide.guideFinish.performClick()
        // After the guide closes, this run must end in the STARTED state.
        AppHost.run(host, 4500)
        assertEquals(SportStateEnum.STARTED, session.viewModel.stateLiveData2.value)
        return host to session
    }

    /**
     * Casts the application to its generated Hilt component to reach the local repository. It
     * returns the flow's first value, which is null when no sport with that packageId was saved.
     */
    private fun savedSport(packageId: String) = runBlocking {
        ((app as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC)
            .localRepositoryProvider.get().getSportByPackageId(packageId).first()
    }

    @Test
    fun plankCountsNoSecondWithoutTheDetectorAndEndsAtItsTargetOnTheNotStartedPage() {
        val (host, session) = openSession(4)
        // With no detector, the plank counts nothing, yet elapsedSeconds shows that the session
        // clock runs.
        assertEquals(0, session.sportType)
        assertEquals(0, session.count)
        assertTrue(session.elapsedSeconds >= 2)
        session.mBinding.contentRoot.sportStop.performClick()
        AppHost.run(host, 1200)
        assertTrue(AppHost.visibleTexts().contains(app.getString(R.string.sport_finish_not_start)))
        // Continue in the stop dialog returns the session to RESUMED.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_btn)!!.performClick()
        AppHost.run(host, 1200)
        assertEquals(SportStateEnum.RESUMED, session.viewModel.stateLiveData2.value)
        // Advances the main looper clock one minute past sportNumber minutes, so the session's
        // time target has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(session.sportNumber + 1L))
        AppHost.run(host, 1500, follow = false)
        // A session that ends with a count of 0 leads to SportNotStartActivity and saves no sport.
        assertEquals(SportNotStartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, session.count)
        assertNull(savedSport(session.packageId))
    }

    /** One rep as processFrame records it when the detector's count grows. */
    private fun rep(session: SportFragment, vararg errorDetails: Int) {
        // errorDetails is set by reflection on a fresh OVCountResult; it holds the per-rep error
        // flags the scoring reads.
        session.lastResult = OVCountResult().also {
            OVCountResult::class.java.getDeclaredField("errorDetails").apply { isAccessible = true }.set(it, errorDetails)
        }
        // These steps match processFrame's bookkeeping for a new rep: the counts, the score time
        // and the point record.
        session.currentNumber++
        session.validCount++
        session.lastScoreTime = System.currentTimeMillis()
        session.pointRecords.add(session.lastScoreTime)
        // Both runnables are posted on the session's own handler, and the 200 ms run lets them
        // execute.
        session.handler.post(CountUpdateRunnable(session))
        session.handler.post(ScoreFeedbackRunnable(session))
        AppHost.run(session.requireActivity(), 200)
    }

    @Test
    fun repsAreScoredFromTheirErrorsAndTheResultPageShowsTheCount() {
        val (host, session) = openSession(2)
        rep(session, 0, 0, 0)
        rep(session, 1, 0, 0)
        rep(session, 0, 1, 2)
        rep(session, 0, 1, 0)
        // The error flags map to scores: (0,0,0) gives 1.0, (1,0,0) gives 0.5, and both (0,1,2)
        // and (0,1,0) give 0.7.
        assertEquals(listOf(1.0, 0.5, 0.7, 0.7), session.scores)
        // The tip comes from the last rep's errors.
        assertEquals("动作幅度不足", session.mBinding.contentRoot.tvTips.text.toString())
        session.mBinding.contentRoot.sportStop.performClick()
        AppHost.run(host, 1200)
        // Cancel in the stop dialog ends the session, while continue would resume it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn)!!.performClick()
        AppHost.run(host, 1500, follow = false)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SportFinishActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(SportFinishActivity::class.java, next).setup().get()
        AppHost.run(result, 1000, follow = false)
        assertEquals(listOf("高抬腿", "4"), result.binding.run { listOf(type, number).map { it.text.toString() } })
        // The scores are saved joined by commas, in rep order.
        assertEquals("1.0,0.5,0.7,0.7", savedSport(session.packageId)!!.sportScores)
    }

    @Test
    fun bodyLostAsksToPlaceThePhoneAndBackCuesToContinue() {
        val (host, session) = openSession(2)
        // animState is a shared static value. Resetting it to 0 makes the 2 asserted later show
        // that ResumeAnimRunnable set it.
        SportAnimUtils.animState = 0
        // what processFrame does when the body leaves the frame
        session.hasPoint = false
        session.lastPointTime = System.currentTimeMillis()
        // The check is posted with a 1000 ms delay, and the 1500 ms run below covers it.
        session.handler.postDelayed(CheckPointRunnable(session), 1000)
        AppHost.run(host, 1500)
        val alert = session.alertDialog!!
        assertTrue(alert.isShowing)
        alert.findViewById<TextView>(R.id.start)!!.run { assertEquals(app.getString(R.string.sport_device_ok), text); performClick() }
        assertFalse(alert.isShowing)
        // and when it comes back
        session.hasPoint = true
        session.handler.post(ResumeAnimRunnable(session))
        AppHost.run(host, 1500)
        assertEquals("请继续运动", AudioUtil.lastRequest)
        // The resume runnable sets the animation state to 2 and clears lastPointTime to 0.
        assertEquals(2, SportAnimUtils.animState)
        assertEquals(0L, session.lastPointTime)
    }
}
