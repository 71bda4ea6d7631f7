/*
 * Adds a JSON content-type header to each outgoing request. When the stored login ticket has a
 * non-empty access token, it also adds a Bearer Authorization header and an app-os header before
 * handing the rebuilt request down the chain.
 */
package app.network.interceptor

import android.text.TextUtils
import meta.uemapp.aisport.data.database.UserRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {
    companion object {
        val instance = AuthHeaderInterceptor()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("content-type", "application/json")
        val ticket = UserRepository
        // TextUtils.isEmpty treats null as empty, so a missing ticket or token skips both the
        // Authorization and app-os headers.
        if (!TextUtils.isEmpty(ticket.loginTicket?.accessToken)) {
            request.addHeader(
                "Authorization",
                "Bearer ${UserRepository.loginTicket?.accessToken}"
            )
            request.addHeader(
                "app-os",
                "android"
            )
        }

        return chain.proceed(request.build())
    }
}
