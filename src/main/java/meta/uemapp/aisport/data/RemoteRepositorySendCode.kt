/*
 * Requests a verification code for a phone sent as "account", emitting the converted reply or
 * null.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.sendCode(phone: String) = flow {
    val p = JsonObject()
    p.addProperty("account", phone)
    emit(mainService.getVerifyCode(p)?.translateBoolean())

}
