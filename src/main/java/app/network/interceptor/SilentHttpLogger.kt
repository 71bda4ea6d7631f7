/*
 * Supplies an OkHttp logger that discards every message, with a shared instance.
 */
package app.network.interceptor

import okhttp3.logging.HttpLoggingInterceptor

class SilentHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {}
    companion object {
        val instance = SilentHttpLogger()
    }
}
