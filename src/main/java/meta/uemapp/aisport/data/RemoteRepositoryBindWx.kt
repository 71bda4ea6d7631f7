/*
 * Sends a WeChat authorization code with Config 4 to the bind endpoint, passing the current time
 * and the stored auth values and access token, and emits the translated success flag.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.translateBoolean

internal suspend fun RemoteRepository.bindWx(
    code: String,
    collector: FlowCollector<Boolean?>
) {
    val jsonObject = JsonObject()
    jsonObject.addProperty("Code", code)
    jsonObject.addProperty("Config", 4)
    collector.emit(mainService.bindWxAuth(System.currentTimeMillis(), UserRepository.getAuthUemBoc(), UserRepository.getAccessToken(), jsonObject)?.translateBoolean())
}
