/*
 * Logs a user in with two chained requests to the main service and emits the resulting user, or
 * null. First checkLoginInfo is called with the encoded info; its d string is Gson-parsed and the
 * LoginModel kept only if checkResponse passes. That model is then serialized into loginNative's
 * body alongside device details, and the same parse-and-check yields the UserModel. Any empty
 * reply or failed check emits null.
 */
package meta.uemapp.aisport.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.di.DIApiServiceModule_ProvideApiRetrofitFactory
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.LoginModel
import meta.uemapp.aisport.data.model.UserModel

internal suspend fun FlowCollector<UserModel?>.login(
    service: RemoteRepository,
    codingInfo: String, deviceId: String,
    packageName: String,
    packageVersion: String,
    userAgent: String
) {
    // 校验用户身份信息, 获取登录信息
    val loginBody = JsonObject().apply {
        addProperty("info", codingInfo)
    }
    val checkBase = service.mainService.checkLoginInfo(loginBody)
    val loginModel = if (!TextUtils.isEmpty(checkBase?.d)) {
        val type = object : TypeToken<AppBaseEntity<LoginModel>>() {}.type
        val entity: AppBaseEntity<LoginModel> = Gson().fromJson(checkBase?.d, type)
        
        // 对数据实体进行必要的验证
        if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(entity.mMsg, success = entity.mSuccess)) {
            entity.mData
        } else {
            null
        }
    } else {
        
        // 无数据直接返回null
        null
    }
    
    // 使用拿到的loginModel向服务器自建接口发起登录请求
    if (null == loginModel) {
        // Emits null and stops, so loginNative is never called without a LoginModel.
        emit(null)
        return
    }
    val loginBody2 = JsonObject().apply {
        addProperty("info", codingInfo)
        // The LoginModel from the first step is sent back as a JSON string, not as a nested
        // object.
        addProperty("loginStr", Gson().toJson(loginModel))
        val deviceObject = JsonObject().apply {
            addProperty("deviceId", deviceId)
            // deviceType carries the device model and deviceSystem the brand, with the OS release
            // sent as version.
            addProperty("deviceType", android.os.Build.MODEL)
            addProperty("deviceSystem", android.os.Build.BRAND)
            addProperty("version", android.os.Build.VERSION.RELEASE)
            addProperty("packageName", packageName)
            addProperty("packageVersion", packageVersion)
            addProperty("userAgent", userAgent)
        }
        add("device", deviceObject)
    }
    
    val loginAisport = service.mainService.loginNative(loginBody2)
    val userModel = if (!TextUtils.isEmpty(loginAisport?.d)) {
        val type = object : TypeToken<AppBaseEntity<UserModel>>() {}.type
        val entity: AppBaseEntity<UserModel> = Gson().fromJson(loginAisport?.d, type)
        
        // 对数据实体进行必要的验证
        if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(entity.mMsg, success = entity.mSuccess)) {
            // A null mData passes through as null even when the check succeeds.
            entity.mData
        } else {
            null
        }
    } else {
        
        // 无数据直接返回null
        null
    }
    emit(userModel)
}
