/*
 * Requests a registration code, sending the phone under "mobilePhone" rather than "account", and
 * emits the converted reply or null.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.sendRegisterCode(phone: String) = flow {
    val p = JsonObject()
    p.addProperty("mobilePhone", phone)
    emit(mainService.getRegisterVerifyCode(p)?.translateBoolean())

}
