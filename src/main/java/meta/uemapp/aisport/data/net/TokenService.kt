/*
 * Declares one refresh call that returns a Retrofit Call rather than suspending. The caller must
 * run it itself with execute or enqueue.
 */
package meta.uemapp.aisport.data.net

import com.google.gson.JsonObject
import meta.uemapp.aisport.data.model.BaseBean
import meta.uemapp.aisport.data.model.LoginTicketModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenService {
    //刷新用户登录票据
    @POST("api/auth/refresh.token")
    fun refreshToken(
        @Body body: JsonObject,
    ) : Call<BaseBean<LoginTicketModel>>
}
