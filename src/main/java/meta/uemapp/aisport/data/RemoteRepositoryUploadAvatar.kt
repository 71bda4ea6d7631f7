/*
 * Uploads a base64 image under "imageBase" with the current time and stored auth values, emitting
 * the reply converted to a String, or null.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.translate

fun RemoteRepository.uploadAvatar(base64: String) = flow {
    val p = JsonObject()
    p.addProperty("imageBase", base64)
    val timestamp = System.currentTimeMillis()
    val authUemBoc = UserRepository.getAuthUemBoc()
    val accessToken = UserRepository.getAccessToken()
    // Argument order matters: the JSON body sits between authUemBoc and accessToken.
    emit(mainService.uploadPhoto(timestamp, authUemBoc, p, accessToken)?.translate<String>())
}
