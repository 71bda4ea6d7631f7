/*
 * Asks the main service whether an account logs in for the first time. The reply's d string is
 * parsed by Gson into an AppBaseEntity of EnableModel, and that whole entity is emitted only if
 * checkResponse accepts its message and success flag; otherwise null is emitted.
 */
package meta.uemapp.aisport.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.di.DIApiServiceModule_ProvideApiRetrofitFactory
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.EnableModel

internal suspend fun FlowCollector<AppBaseEntity<EnableModel>?>.isFirstLogin(service: RemoteRepository, account: String) {
    val postObject = JsonObject().apply {
        addProperty("account", account)
    }
    
    val respBase = service.mainService.checkFirstLogin(postObject)
    // A null response or a null d counts as empty here, so parsing is skipped.
    val respEntity = if (!TextUtils.isEmpty(respBase?.d)) {
        val type = object : TypeToken<AppBaseEntity<EnableModel>>() {}.type
        val entity: AppBaseEntity<EnableModel> = Gson().fromJson(respBase?.d, type)
        
        // 对数据实体进行必要的验证
        if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(entity.mMsg, success = entity.mSuccess)) {
            entity
        } else {
            null
        }
        
    } else {
        
        // 无数据直接返回null
        null
    }
    emit(respEntity)
}
