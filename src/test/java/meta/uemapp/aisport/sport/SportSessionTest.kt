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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.aliyun.activity.SportBodyActivity
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.SportStateEnum
import meta.uemapp.aisport.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A plank session from the sport tab: the vision licence is refused, the timer runs, stop → continue / end → result. */
@RunWith(RobolectricTestRunner::class)
class SportSessionTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the plank (timed, its default) from the sport tab and passes the licence refusal's toast. */
    private fun openPlank(): Pair<SportBodyActivity, SportFragment> {
        StubBackend.start()
        AppHost.runInitializers()
        app.getSharedPreferences("capture", Context.MODE_PRIVATE).edit().putInt("capture", 3).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction()
            .replace(R.id.container, ARouter.getInstance().build("/home/sport").navigation() as Fragment).commitNow()
        AppHost.run(home, 1000)
        val rv = home.findViewById<RecyclerView>(R.id.rv)!!
        rv.scrollToPosition(4)
        AppHost.run(home, 100)
        rv.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val plank = AppHost.run(home, 500)
        plank.findViewById<View>(R.id.start)!!.performClick()
        val toasts = ArrayList<String>()
        val host = AppHost.run(plank, 3000, onToast = { toasts += it }) as SportBodyActivity
        val session = host.supportFragmentManager.fragments.filterIsInstance<SportFragment>().single()
        AppHost.run(host, 1000, onToast = { toasts += it }, until = { toasts.isNotEmpty() })
        assertEquals("nativeCheckLicense fail code:-2011", toasts.first())
        return host to session
    }

    @Test
    fun plankSessionShowsTheRefusalThenStopContinueAndEndOpenTheResult() {
        val (host, session) = openPlank()
        session.mBinding.guide.guideFinish.performClick()
        AppHost.run(host, 4500)
        assertEquals(SportStateEnum.STARTED, session.viewModel.stateLiveData2.value)
        assertTrue(session.count >= 2)
        session.mBinding.contentRoot.sportStop.performClick()
        AppHost.run(host, 1200)
        assertTrue(AppHost.visibleTexts().containsAll(listOf("继续运动", "结束运动", "有效动作秒数")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_btn)!!.performClick()
        AppHost.run(host, 1200)
        assertEquals(SportStateEnum.RESUMED, session.viewModel.stateLiveData2.value)
        session.mBinding.contentRoot.sportStop.performClick()
        AppHost.run(host, 500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn)!!.performClick()
        AppHost.run(host, 1500, follow = false)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SportFinishActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(SportFinishActivity::class.java, next).setup().get()
        AppHost.run(result, 1000, follow = false)
        assertEquals(listOf("平板支撑", "有效动作秒数", session.count.toString()), result.binding.run { listOf(type, numberTip, number).map { it.text.toString() } })
    }

    @Test
    fun timedPlankEndsAtItsTargetAndSavesTheSport() {
        val (host, session) = openPlank()
        session.mBinding.guide.guideFinish.performClick()
        AppHost.run(host, 4500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(session.sportNumber + 1L))
        AppHost.run(host, 1500, follow = false)
        assertEquals(SportFinishActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val local = ((app as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC).localRepositoryProvider.get()
        val saved = runBlocking { local.getSportByPackageId(session.packageId).first() }!!
        assertEquals(session.sportNumber * 60, saved.time)
    }
}
