package meta.uemapp.aisport

import java.io.File
import meta.uemapp.common.ServerConfig
import stub.server.BackendServer

/**
 * The backend stand-in for tests and the launcher: start() runs it once per JVM, gives it fresh state
 * with the demo account, and points the app's settings at it. Call it before the app reaches a server.
 */
object StubBackend {
    const val PHONE = "13800000000"
    const val PASSWORD = "abc123"

    /**
     * Lazy, so one server serves the whole JVM; start() gives it fresh state.
     */
    val server by lazy { BackendServer(File("target/android/resources.ap_")) }

    fun start(): BackendServer = server.apply {
        // The reset comes before adding the account, so each start begins with only the demo user.
        reset()
        addUser(PHONE, "张三", PASSWORD).apply { company = "示例公司"; department = "研发部" }
        // Every endpoint is pointed at this server again on each start.
        ServerConfig.mainUrl = url
        ServerConfig.apiUrl = url
        ServerConfig.cookieUrl = url
        ServerConfig.wxAuthUrl = wxAuthUrl
        ServerConfig.updateUrl = updateUrl
        ServerConfig.ossEndpoint = ossUrl
        ServerConfig.loginPublicKey = publicKey
    }
}
