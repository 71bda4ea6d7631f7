/*
 * Drives the finish screen for one saved exercise session end to end under Robolectric. The setup
 * logs a user in against the local backend started by StubBackend, writes a small video file and
 * inserts a matching Sport row. Each test then opens the screen through ARouter and waits with
 * AppHost.run until the asynchronous work settles. Results are checked on the visible texts and
 * also through the remote and local repositories the app gets from its Hilt singleton component,
 * so the app and the assertions share one backend and one database.
 */
package meta.uemapp.aisport.sport

import android.content.Context
import android.provider.MediaStore
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.aisport.aliyun.activity.SportFinishActivity
import meta.uemapp.aisport.aliyun.util.FileUtils
import meta.uemapp.aisport.data.database.ActType
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.common.DaggerCommonApplication_HiltComponents_SingletonC
import meta.uemapp.common.ServerConfig
import meta.uemapp.common.utils.RsaUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** /sport/finished for a saved session: result submitted to the stand-in, video uploaded, deleted. */
@RunWith(RobolectricTestRunner::class)
class SportFinishTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Casts the application to Hilt's generated component manager so the tests reach the very
     * repository instances the app injects; remote and local are getters, so each use asks its
     * provider again.
     */
    private val component get() = (app as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC
    private val remote get() = component.remoteRepositoryProvider.get()
    private val local get() = component.localRepositoryProvider.get()
    /**
     * Set in the setup and checked by the delete test, which expects the file to be gone after the
     * confirmation.
     */
    private lateinit var video: File
    // the app's Room database outlives a test here: each test saves its own session
    private val id = "p" + System.nanoTime()

    @Before
    fun logInAndSaveASession(): Unit = runBlocking {
        StubBackend.start()
        AppHost.runInitializers()
        // Builds the login payload as phone, password and two further fields joined by commas,
        // RSA-encrypts it with the app's login public key and passes the result through
        // RsaUtil.change before the login call.
        val info = RsaUtil.change(RsaUtil.encrypt("${StubBackend.PHONE},${StubBackend.PASSWORD},1,dev", ServerConfig.loginPublicKey))
        // first() takes the login flow's first emission; the !! fails the setup at once if the
        // backend returned no user.
        val user = remote.login(info, "dev", app.packageName, "1.0", "test").first()!!
        UserRepository.saveLoginSession(app, StubBackend.PHONE, StubBackend.PASSWORD, "1", user)
        // The ticket request needs the cookie from the login response, so this step must come
        // after the login above.
        UserRepository.saveLoginTicket(app, remote.getLoginTicket(user.cookie["meta_tubs_userinfo"]!!).first()!!)
        // Writes 2048 bytes counting 0 to 255 over and over; the name uses the session id, so an
        // uploaded video URL can later be matched to this session.
        video = File(FileUtils.getExternalMoviesDir(app).apply { mkdirs() }, "$id.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The session is backdated so that end minus start is exactly 95 000 ms, which matches the
        // time of 95 later expected on the submitted record.
        val start = System.currentTimeMillis() - 95_000
        local.insertSport(Sport(id, ActType.VALUE_1, "开合跳", 20, 95, start, start + 95_000, 12.5, false, false,
            video.path, user.userInfo?.userId, 1, 20, "1.0,0.7,0.8", 0, 1, -1)).first()
    }

    // the result is submitted beside the upload: either may finish first
    private val submitted get() = runBlocking { local.getSportByPackageId(id).first()!!.upload }

    private fun open(captureMode: Int): SportFinishActivity {
        // The screen reads the capture mode from these preferences, so the value is committed
        // synchronously before the activity is built.
        app.getSharedPreferences("capture", Context.MODE_PRIVATE).edit().putInt("capture", captureMode).commit()
        // Navigation only queues the start intent; the next line takes that intent from the shadow
        // application and builds the activity through its full lifecycle with it.
        ARouter.getInstance().build("/sport/finished").withString("packageId", id).navigation()
        return Robolectric.buildActivity(SportFinishActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun resultIsSubmittedAndTheVideoUploadedInModeOne(): Unit = runBlocking {
        val screen = open(1)
        // Waits up to 10 000 ms until the upload marker is visible and the local row says the
        // result was submitted, since either may finish first.
        AppHost.run(screen, 10000, until = { screen.binding.videoUploaded.visibility == View.VISIBLE && submitted })
        val texts = AppHost.visibleTexts()
        assertTrue(texts.containsAll(listOf("开合跳", "定数20个训练", "20", "个数", "12.5", "2", "1", "67%", "视频已上传")))
        val record = remote.getSportHistory().first()!!.single()
        // The record must carry the count 20, the 95 seconds from the setup and the session's own
        // package id; single() also fails if more than one record was posted.
        assertEquals(listOf(1, 20, 95, 2, 1, id), listOf(record.actType, record.number, record.time, record.perfectNumber, record.acceptNumber, record.packageId))
        assertTrue(local.getSportByPackageId(id).first()!!.mediaUpload)
        // Only the file name is compared, so the host and path the backend gives the video do not
        // matter.
        assertEquals("$id.mp4", remote.getSportVideo(id).first()!!.url!!.substringAfterLast('/'))
    }

    @Test
    fun deleteRemovesTheLocalFileAndTheCloudObject(): Unit = runBlocking {
        val screen = open(1)
        // Delete is tried only once the screen has switched to cloud mode.
        AppHost.run(screen, 3000, until = { screen.isCloudMode })
        screen.binding.delete.performClick()
        // The first click only opens a confirmation dialog; the deletion runs when the dialog's
        // delete button is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_btn)!!.performClick()
        AppHost.run(screen, 1000)
        assertFalse(video.exists())
        assertEquals(View.VISIBLE, screen.binding.noMediaRoot.visibility)
        // A null answer for the video shows that the cloud object is gone as well as the local
        // file.
        assertEquals(null, remote.getSportVideo(id).first())
    }

    @Test
    fun historyDetailShowsTheFiguresAndDownloadsTheVideo(): Unit = runBlocking {
        val screen = open(1)
        AppHost.run(screen, 10000, until = { screen.isCloudMode && submitted })
        val item = remote.getSportHistory().first()!!.single()
        // The detail screen receives the whole history record as its data object, not just an id.
        ARouter.getInstance().build("/sport/detail").withObject("data", item).navigation() // as the record list's SportHistoryClickListener
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppHost.run(detail, 1000)
        assertTrue(AppHost.visibleTexts().containsAll(listOf("开合跳", "定数20个训练", "20", "个数", "12.5", "67%")))
        assertEquals(View.VISIBLE, detail.binding.videoRoot.visibility)
        // the cloud video goes to the album through MediaStore
        val resolver = shadowOf(app.contentResolver)
        detail.binding.download.performClick()
        // The download counts as finished once the shadow content resolver has recorded an insert;
        // that insert's display name is then matched to the session's file name.
        AppHost.run(detail, 3000, until = { resolver.insertStatements.isNotEmpty() })
        assertEquals("$id.mp4", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }
}
