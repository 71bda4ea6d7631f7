/*
 * Adapts OkHttp's HttpLoggingInterceptor logger to Logcat, passing each message through a guard
 * before Log.i under tag api--.
 */
package app.network.interceptor

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class LogcatHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if ("VERSION_RELEASE" != "VERSION_RELEASE") {
            Log.i("api--", message)
        }
    }

    companion object {
        val instance = LogcatHttpLogger()
    }
}
