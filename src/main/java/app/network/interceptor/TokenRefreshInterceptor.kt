/*
 * Retries a request once after a 401 by refreshing the login ticket through the token service,
 * saving the new ticket and resending with an updated Bearer header. If the refresh token is
 * expired or the refresh fails, it asks the network module to handle login expiry and returns the
 * original 401. Other status codes pass through untouched.
 */
package app.network.interceptor

import com.google.gson.JsonObject
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.di.DINetworkModule
import meta.uemapp.aisport.data.net.TokenService
import meta.uemapp.common.CommonInit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 全局token过期处理拦截器
 */
class TokenRefreshInterceptor(private val tokenService: TokenService, private val networkModule: DINetworkModule) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (response.code == 401) {
            val userRepo = UserRepository
            if (!userRepo.isRefreshExpired()) {
                // refresh ticket
                val param = JsonObject()
                // Assumes a stored ticket with a refresh token whenever the refresh is not
                // expired; the !! assertions throw otherwise.
                param.addProperty("refreshToken", userRepo.loginTicket!!.refreshToken!!)

                // The refresh runs blocking on the interceptor's thread; a null body or mSuccess
                // false counts as failure.
                val result =
                    tokenService.refreshToken(param).execute().body()
                if (result != null && result.mSuccess) {
                    userRepo.saveLoginTicket(CommonInit.context, result.mData)
                    request = request.newBuilder().header(
                        "Authorization", "Bearer ${userRepo.loginTicket?.accessToken}"
                    ).build()
                    // The first response is closed before the second proceed so its resources are
                    // released.
                    response.close()
                    response = chain.proceed(request)
                } else {
                    networkModule.handleLoginExpired()
                }
            } else {
                networkModule.handleLoginExpired()
            }
        }
        return response
    }
}
