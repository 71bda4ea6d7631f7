/*
 * Tests how the app's HTTP stack handles a 401 from StubBackend's server. With a valid refresh
 * token, the repository call gets a new access token and succeeds. With a refresh token the server
 * rejects, the call throws HttpException, and the login is cleared with a toast. The @Before logs
 * in with the same steps as LogIn.demo(), so both tests start with a saved session and ticket.
 */
package meta.uemapp.aisport.data

import meta.uemapp.common.utils.ToastUtils
import meta.uemapp.aisport.AppHost
import android.os.Looper
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.DaggerCommonApplication_HiltComponents_SingletonC
import meta.uemapp.common.ServerConfig
import meta.uemapp.common.utils.RsaUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

/** A repository call over HTTP through the app's component, logged in at the stand-in backend, when the server answers 401. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    /**
     * JUnit makes a new instance for each test, so the server is reset and the demo user added
     * again before every test.
     */
    private val server = StubBackend.start()
    private lateinit var remote: RemoteRepository

    @Before
    fun logIn() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppHost.runInitializers()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC
        remote = component.remoteRepositoryProvider.get()
        val info = RsaUtil.change(RsaUtil.encrypt("${StubBackend.PHONE},${StubBackend.PASSWORD},1,dev", ServerConfig.loginPublicKey))
        val user = remote.login(info, "dev", app.packageName, "1.0", "test").first()!!
        UserRepository.saveLoginSession(app, StubBackend.PHONE, StubBackend.PASSWORD, "1", user)
        UserRepository.saveLoginTicket(app, remote.getLoginTicket(user.cookie["meta_tubs_userinfo"]!!).first()!!)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val old = UserRepository.loginTicket!!.accessToken
        // Invalidates the access tokens already issued, so the next call is answered with 401.
        server.expireAccessTokens()
        assertNotNull(remote.getTask().first())
        // After the refresh and the retried call, the saved ticket holds a different access token.
        assertNotEquals(old, UserRepository.loginTicket!!.accessToken)
    }

    @Test
    fun failedRefreshEndsTheLogin() = runBlocking {
        // copy keeps the access token but sets a refresh token the server does not know, so the
        // refresh after the 401 fails.
        UserRepository.loginTicket = UserRepository.loginTicket!!.copy(refreshToken = "gone")
        // Zeroing showTime makes the expiry toast appear even if an earlier test showed it less
        // than 2 s ago.
        ToastUtils.showTime = 0 // an earlier test's same toast within 2 s would hide this one
        server.expireAccessTokens()
        assertTrue(runCatching { remote.getTask().first() }.exceptionOrNull() is HttpException)
        // idle() runs whatever the failure queued on the main looper, so the cleared login and the
        // toast are in place for the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(UserRepository.userModel)
        assertNull(UserRepository.loginTicket)
        assertEquals("登录信息已过期，请重新登录", ShadowToast.getTextOfLatestToast())
    }
}
