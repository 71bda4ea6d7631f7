/*
 * Rebuilds each request with addHeader, which appends rather than replaces a header. A single
 * shared instance is exposed through the companion object.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds a JSON content-type header to every request.
 */
class ContentTypeInterceptor : Interceptor {

    companion object {
        val instance = ContentTypeInterceptor()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("content-type", "application/json")
        return chain.proceed(request.build())
    }
}
