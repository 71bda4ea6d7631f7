/*
 * Brings a Robolectric test to a logged-in state: it starts StubBackend's server, runs the
 * manifest initializers, then logs the demo account in through the app's own Hilt-built remote
 * repository and saves the session and ticket. component is read on every access, so it always
 * belongs to the application of the running test. demo() returns that repository so callers can
 * keep making authenticated calls.
 */
package meta.uemapp.aisport

import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.common.DaggerCommonApplication_HiltComponents_SingletonC
import meta.uemapp.common.ServerConfig
import meta.uemapp.common.utils.RsaUtil
import org.robolectric.RuntimeEnvironment

/** The host's start (stand-in server, manifest initializers), then the demo account logged in as the login screen leaves it. */
object LogIn {
    val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as DaggerCommonApplication_HiltComponents_SingletonC

    fun demo() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        StubBackend.start()
        AppHost.runInitializers()
        val remote = component.remoteRepositoryProvider.get()
        // The credentials are RSA-encrypted with the public key that StubBackend.start() just put
        // into ServerConfig, so start() must run first.
        val info = RsaUtil.change(RsaUtil.encrypt("${StubBackend.PHONE},${StubBackend.PASSWORD},1,dev", ServerConfig.loginPublicKey))
        val user = remote.login(info, "dev", app.packageName, "1.0", "test").first()!!
        UserRepository.saveLoginSession(app, StubBackend.PHONE, StubBackend.PASSWORD, "1", user)
        // The ticket request needs the meta_tubs_userinfo cookie from the login answer; if it is
        // missing, the !! throws.
        UserRepository.saveLoginTicket(app, remote.getLoginTicket(user.cookie["meta_tubs_userinfo"]!!).first()!!)
        remote
    }
}
