/*
 * Tests the launch path through the splash: the privacy dialog on a first run, then routing on a
 * login saved by an earlier run, which leads either to re-login and MainActivity or to expiry and
 * the login screen. start() sets the preferences, runs the initializers, can plant a backdated
 * session, then launches and runs until the splash finishes or a dialog appears.
 */
package meta.uemapp.aisport.activity

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.gson.Gson
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.dialog.PrivacyDialog
import meta.uemapp.gfy.appcode.AppGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start from the launcher: splash, privacy consent, update check, route by the saved login. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The process ends with the test: the next one opens its own database. */
    @After
    fun closeDatabase() {
        AppDatabase.instance = null
    }

    private fun start(consented: Boolean, loginDaysAgo: Int? = null): Activity {
        StubBackend.start()
        // commit() writes synchronously, so the consent flag is stored before the initializers and
        // the splash read it.
        if (consented) app.getSharedPreferences("metauem", Context.MODE_PRIVATE).edit().putString("confirmPrivacyPolicy", "true").commit()
        AppHost.runInitializers()
        if (loginDaysAgo != null) {
            // what the login screen saved on an earlier run, read back by this start
            val user = Gson().fromJson("""{"UserInfo":{"Account":"${StubBackend.PHONE}"},"Cookie":{}}""", UserModel::class.java)
            UserRepository.saveLoginSession(app, StubBackend.PHONE, StubBackend.PASSWORD, "1", user)
            val sp = app.getSharedPreferences("user", Context.MODE_PRIVATE)
            // Moves the saved login time back by whole days: for 2 days, 2*24*3600*1000 = 172 800
            // 000 ms is subtracted. The trailing 1000L makes the product a Long, so 22 days (1 900
            // 800 000 ms) and larger values stay exact.
            sp.edit().putLong("date", sp.getLong("date", 0) - loginDaysAgo * 24 * 3600 * 1000L).commit()
            // Run again after the edit, so the session is read back with the moved date before the
            // launch.
            AppHost.runInitializers()
        }
        val splash = AppHost.launch()
        // The run ends as soon as the splash is finishing or a dialog is up, with 6000 ms as the
        // limit. Callers then inspect the splash itself.
        return AppHost.run(splash, 6000, follow = false) { splash.isFinishing || ShadowDialog.getLatestDialog() != null }
    }

    @Test
    fun firstRunAsksForConsentAndGoesOnAfterIt() {
        val splash = start(consented = false)
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // Clicking agree must close the dialog and store confirmPrivacyPolicy as "true" in
        // AppGlobal's preferences.
        dialog.findViewById<View>(R.id.agree)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("true", AppGlobal.getPreference("confirmPrivacyPolicy"))
        AppHost.run(splash, 4000, follow = false) { splash.isFinishing }
        // same version on the update server, no saved login: the splash hands over to the login route
        assertTrue(splash.isFinishing)
    }

    @Test
    fun savedLoginLogsInAgainAndOpensTheMainShell() {
        val splash = start(consented = true, loginDaysAgo = 2)
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(UserRepository.loginTicket?.accessToken)
        // The next started activity is MainActivity: the saved account obtained a new ticket and
        // skipped the login screen.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loginOlderThanThreeWeeksGoesToTheLoginScreen() {
        val splash = start(consented = true, loginDaysAgo = 22)
        // At 22 days the login is past the three-week limit, so the splash shows the expiry toast,
        // resets loginTime to 0 and drops the user model.
        assertEquals("登录过期, 请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, UserRepository.loginTime)
        assertNull(UserRepository.userModel)
        assertTrue(splash.isFinishing)
    }
}
