/*
 * Declares the Retrofit endpoints for the sport activity backend: rankings (overall, daily and the
 * caller's own best), history, statistics, activity items, banners, calendar, tasks, result
 * submission, storage tokens, video URLs and ticket login. Every function is suspend, so it must
 * be called from a coroutine. Each one returns a nullable BaseBean wrapping a typed payload, so
 * callers must check both the wrapper and its content. Paths are relative and resolve against the
 * base URL the Retrofit instance is built with.
 */
package meta.uemapp.aisport.data.net

import com.google.gson.JsonObject
import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.aisport.data.model.BaseBean
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.data.model.SportRecordModel
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.aisport.data.model.TaskModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ActId and actId are declared Int? on the rank lists and item list. Retrofit leaves a null query
 * value out of the URL, so those lists can be fetched with no activity filter. Path parameters are
 * non-null because Retrofit rejects a null path value. PageSize and PageIndex are sent exactly as
 * given, with no defaults.
 */
interface ApiService {
    //获取榜单
    @GET("api/activity/rank/all")
    suspend fun fetchRankAll(
        @Query("ActId") ActId: Int?,
        @Query("PageSize") PageSize: Int,
        @Query("PageIndex") PageIndex: Int
    ) : BaseBean<RankModel>?

    //获取今日榜单
    @GET("api/activity/rank/today")
    suspend fun fetchRankToday(
        @Query("ActId") ActId: Int?,
        @Query("PageSize") PageSize: Int,
        @Query("PageIndex") PageIndex: Int
    ) : BaseBean<RankModel>?

    //获取我的最佳成绩
    @GET("api/activity/rank/all/{actId}/my")
    suspend fun fetchMyRankAll(
        @Path("actId") actId: Int,
    ) : BaseBean<RankModel.RankInfo>?

    //获取我今日的最佳成绩
    @GET("api/activity/rank/today/{actId}/my")
    suspend fun fetchMyRankToday(
        @Path("actId") actId: Int,
    ) : BaseBean<RankModel.RankInfo>?

    //获取运动历史
    @GET("api/activity/history/list")
    suspend fun fetchHistoryList(
    ) : BaseBean<List<SportHistoryModel>>?

    @GET("api/activity/rank/statistics")
    suspend fun fetchRankStatistics(
        @Query("type") type: Int,
    ) : BaseBean<SportRecordModel>?

    @GET("api/activity/items")
    suspend fun fetchActivityItems(
        @Query("actId") actId: Int?,
    ) : BaseBean<List<SportModel>>?

    @GET("api/activity/banners")
    suspend fun fetchBanners(
    ) : BaseBean<List<BannerModel>>?

    @GET("api/activity/rsa.publickey")
    suspend fun fetchRsaPublicKey(
    ) : BaseBean<String>?

    @GET("api/activity/calendar")
    suspend fun fetchCalendar(
    ) : BaseBean<List<Int>>?

    @POST("api/activity/submit")
    suspend fun submitActivity(
        @Body body: JsonObject,
    ) : BaseBean<Boolean>?

    @GET("api/activity/list")
    suspend fun fetchTaskList(
    ) : BaseBean<List<TaskModel>>?

    @GET("api/common/sts.token")
    suspend fun fetchStsToken(
    ) : BaseBean<StsToken>?

    @GET("api/oss/url/{mediaId}")
    suspend fun fetchVideoUrl(
        @Path("mediaId") mediaId :String
    ) : BaseBean<SportVideoModel>?

    @DELETE("api/oss/url/{packageId}")
    suspend fun deleteVideoUrl(
        @Path("packageId") packageId :String
    ) : BaseBean<Boolean>?

    @POST("api/auth/app.login.ticket")
    suspend fun loginWithTicket(
        @Body body: RequestBody,
    ) : BaseBean<LoginTicketModel>?
}
