/*
 * Calls the unbind endpoint with the current time and stored auth values, emitting the converted
 * reply or null.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.unBindWx() = flow {
    // Built but not sent with the request
    val p = JsonObject()
    p.addProperty("Code", "")
    p.addProperty("Config", 4)
    val timestamp = System.currentTimeMillis()
    // Auth values are read from UserRepository each time the flow is collected, so a later login
    // is picked up.
    val authUemBoc = UserRepository.getAuthUemBoc()
    val accessToken = UserRepository.getAccessToken()
    emit(mainService.unbindWxAuth(timestamp, authUemBoc, accessToken)?.translateBoolean())
}
