/*
 * Robolectric tests that run AppUpdate.checkAppUpdate against StubBackend set to a chosen server
 * version. check() sets that version, runs the AppHost initializers, builds an Activity and starts
 * the check, while finished records whether the completion callback ran. With a newer version,
 * OldUpdateDialog must show, and its update button must download the APK into the cache and launch
 * the installer. With the same version, no dialog may appear and the check must finish.
 */
package meta.uemapp.gfy.appcode

import android.app.Activity
import java.io.File
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.StubBackend
import meta.uemapp.gfy.dialog.OldUpdateDialog
import meta.uemapp.gfy.util.InstallUtil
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

/** The update check against the stand-in's update server: offer, download into the cache, install. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * JUnit makes a new test instance for each method, so this starts false in every test, and
     * only the callback given to checkAppUpdate sets it.
     */
    private var finished = false

    private fun check(serverVersion: String): Activity {
        StubBackend.start().version = serverVersion
        AppHost.runInitializers()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUpdate.checkAppUpdate(activity) { finished = true }
        return AppHost.run(activity, 1000)
    }

    @Test
    fun newerVersionOffersTheUpdateAndTheDownloadEndsInTheInstaller() {
        val activity = check("2.0")
        val dialog = ShadowDialog.getLatestDialog() as OldUpdateDialog
        assertTrue(dialog.isShowing)
        assertEquals("v2.0", dialog.binding.version.text.toString())
        // While the dialog waits for a choice, the completion callback must not have run yet.
        assertFalse(finished)

        dialog.binding.update.performClick()
        // This run is longer than the one in check() to leave room for the download.
        AppHost.run(activity, 3000)
        assertEquals(100, dialog.binding.progressBar.progress)
        assertEquals(File(activity.cacheDir, "download/aisport.apk").path, InstallUtil.apkPath)
        // Matching sizes show that the whole body was saved, and that it holds the bytes of
        // target/android/resources.ap_.
        assertEquals(File("target/android/resources.ap_").length(), File(InstallUtil.apkPath).length())
        // The installer is the next activity the application was asked to start, and it is
        // recognised by the APK MIME type.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun sameVersionGoesOnWithoutDialog() {
        check("1.0")
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(finished)
    }
}
