/*
 * Builds a password-change request for the given account with the new password and SMS code,
 * leaving oldPwd and vmode empty, and emits the server's answer translated to a Boolean.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.translateBoolean

internal suspend fun RemoteRepository.changePwd(
    phone: String,
    pwd: String,
    code: String,
    collector: FlowCollector<Boolean?>
) {
    val jsonObject = JsonObject()
    jsonObject.addProperty("account", phone)
    jsonObject.addProperty("pwd", pwd)
    jsonObject.addProperty("oldPwd", "")
    jsonObject.addProperty("verifyCode", code)
    jsonObject.addProperty("vmode", "")
    collector.emit(mainService.changePassword(jsonObject)?.translateBoolean())
}
