/*
 * Builds a JSON login request from the encoded info plus device and package details, sends it
 * through the repository's main service, and emits either the parsed user entity or null. The
 * response field d holds a JSON string that Gson parses using the type token, and checkResponse,
 * given the message and success flag with showToast set, decides whether the entity is kept. emit
 * runs once per call, after the network call returns.
 */
package meta.uemapp.aisport.data

import android.os.Build
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.flow.FlowCollector

import meta.uemapp.aisport.data.di.DIApiServiceModule_ProvideApiRetrofitFactory
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.UserModel

internal suspend fun FlowCollector<AppBaseEntity<UserModel>?>.emitWxLogin(
    repository: RemoteRepository,
    codingInfo: String,
    deviceId: String,
    packageName: String,
    packageVersion: String,
    userAgent: String
) {
    val parameters = JsonObject()
    parameters.addProperty("info", codingInfo)
    parameters.addProperty("platform", 3)
    parameters.addProperty("appid", "")
    val deviceInfo = JsonObject()
    deviceInfo.addProperty("deviceId", deviceId)
    deviceInfo.addProperty("deviceType", Build.MODEL)
    deviceInfo.addProperty("deviceSystem", Build.BRAND)
    deviceInfo.addProperty("version", Build.VERSION.RELEASE)
    deviceInfo.addProperty("packageName", packageName)
    deviceInfo.addProperty("packageVersion", packageVersion)
    deviceInfo.addProperty("userAgent", userAgent)
    parameters.add("device", deviceInfo)
    val result = repository.mainService.checkWxBind(parameters)
    var remoteResult: AppBaseEntity<UserModel>? = null
    // A null result or an empty d skips parsing, so null is emitted.
    if (!TextUtils.isEmpty(result?.d)) {
        val type = WxLoginUserTypeToken().type
        val gson = Gson()

        // Malformed JSON in d makes fromJson throw, so the function ends without emitting.
        val direction: AppBaseEntity<UserModel> = gson.fromJson(result?.d, type)

        // the second parameter of checkResponse keeps its default value
        if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
                direction.mMsg,
                success = direction.mSuccess,
                showToast = true
            )
        ) {
            // Only an entity that checkResponse accepts is kept; otherwise remoteResult stays
            // null.
            remoteResult = direction
        }

    }
    emit(remoteResult)
}
