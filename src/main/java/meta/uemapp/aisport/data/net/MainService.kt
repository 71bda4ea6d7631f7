package meta.uemapp.aisport.data.net

import com.google.gson.JsonObject
import meta.uemapp.aisport.data.model.AppBaseBean
import meta.uemapp.aisport.data.model.BaseBean
import meta.uemapp.aisport.data.model.BaseShopBean
import meta.uemapp.aisport.data.model.CenterBaseModel
import meta.uemapp.aisport.data.model.CenterCouponModel
import meta.uemapp.aisport.data.model.CenterDotModel
import meta.uemapp.aisport.data.model.CenterMsgModel
import meta.uemapp.aisport.data.model.CenterUserModel
import meta.uemapp.aisport.data.model.EntryShopVHModel
import meta.uemapp.aisport.data.model.WxIdModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface MainService {


    /**
     * 用户注册获取验证码
     */
    @POST("Authentication/Register_AISports.aspx/GetVerifyCodeNew")
    suspend fun getRegisterVerifyCode(
        @Body body: JsonObject
    ) : AppBaseBean?

    /**
     * 用户注册
     */
    @POST("Authentication/Register_AISports.aspx/RegisterLogin")
    suspend fun registerLogin(
        @Body body: JsonObject
    ) : AppBaseBean?


    /**
     * 获取验证码
     */
    @POST("Authentication/AuthLogin.aspx/GetVerifyCodeNew")
    suspend fun getVerifyCode(
        @Body body: JsonObject
    ) : AppBaseBean?

    /***
     * 验证账号、手机号、微信号是否存在
     */
    @POST("Authentication/AuthLogin.aspx/CheckLoginInfo")
    suspend fun checkLoginInfo(
        @Body body: JsonObject
    ) : AppBaseBean?
    /***
     * 登录账号、手机号、微信号
     */
    @POST("api/native/login")
    suspend fun loginNative(
        @Body body: JsonObject
    ) : AppBaseBean?

    /**
     * 验证是否第一登陆
     */
    @POST("Authentication/AuthLogin.aspx/Operate_IsFirstLogin")
    suspend fun checkFirstLogin(
        @Body body: JsonObject
    ) : AppBaseBean?

    /**
     * 修改登录密码
     */
    @POST("Authentication/AuthLogin.aspx/Operate_ModifyPwd")
    suspend fun modifyLoginPassword(
        @Body body: JsonObject
    ) : AppBaseBean?

    /**
     * 修改交易密码
     */

    @POST("Authentication/AuthChangePwd.aspx/Operate_ModifyPwd")
    suspend fun changePassword(
        @Body body: JsonObject
    ) : AppBaseBean?

    /**
     * 验证是否绑定微信号
     */
    @POST("api/native/wx/bind/check")
    suspend fun checkWxBind(
        @Body body: JsonObject
    ) : AppBaseBean?


    /***
     * 绑定微信号
     */
    @POST("MyCenterApi/api/Users/BindWxAuth")
    suspend fun bindWxAuth(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
        @Body body: JsonObject
    ) : CenterBaseModel<Boolean>?

    /**
     * 查询我的优惠券
     */
    @GET("MyCenterApi/api/Coupon/GetAvailableCouponList")
    suspend fun getAvailableCoupons(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("state")state:Int,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<CenterCouponModel>?

    /**
     * 查询我的订单统计
     */
    @GET("MyCenterApi/api/Notices/GetMyOrderCount")
    suspend fun getOrderCount(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<CenterDotModel>?

    /**
     * 查询系统消息统计
     */
    @GET("MyCenterApi/api/Notices/GetMyNoticeCount")
    suspend fun getNoticeCount(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<CenterMsgModel>?

    /***
     * 获取用户信息
     */
    @GET("MyCenterApi/api/Users/GetUserInfo")
    suspend fun getUserInfo(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<CenterUserModel>?

    /**
     * 上传头像
     */
    @PUT("MyCenterApi/api/Users/UpLoadPhoto")
    suspend fun uploadPhoto(
        @Query("timespan")timespan: Long?,
        @Query("token")token: String?,
        @Body body: JsonObject,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<String>?

    @POST("MyCenterApi/api/Users/AnnotationUserAccount")
    suspend fun annotateUserAccount(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<Boolean>?

    @PUT("MyCenterApi/api/Users/UnBindWxAuth")
    suspend fun unbindWxAuth(
        @Query("timespan")timespan: Long,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<Boolean>?

    /***
     * 获取微信配置信息
     */
    @GET
    suspend fun getWxId(
        @Url dnsUrl: String,
        @Query("code")code: String,
        @Query("config")config: Int,
    ) : BaseBean<WxIdModel>?

   /**
    *token 登录凭证
    *PwdModeEnabled 是否启用交易密码
     */
    @GET("MyCenterApi/api/Users/PwdModeEnabled")
    suspend fun getPwdModeEnabled(
        @Query("timespan")timespan: Long,
        @Query("PwdModeEnabled")PwdModeEnabled:Int,
        @Query("token")token: String?,
        @Query("access_token")access_token: String?,
    ) : CenterBaseModel<String>?

    /***
     * 获取商城入口
     */
    @POST("api/home.getentry_shop_v3")
    suspend fun getEntryShop(
        @Body body: JsonObject
    ) : BaseShopBean<EntryShopVHModel>?
}
