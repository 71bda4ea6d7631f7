/*
 * Sends a registration request whose body holds the info string plus a name/password pair, and
 * emits the converted reply once the flow is collected.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.register(codingInfo: String, name: String, pwd: String) = flow {
    val info = JsonObject()
    info.addProperty("info", codingInfo)

    // Credentials travel as a serialized JSON string under "arg"
    val argVal = JsonObject()
    argVal.addProperty("name", name)
    argVal.addProperty("pwd", pwd)
    info.addProperty("arg", argVal.toString())

    // A null service reply emits null instead of throwing.
    emit(mainService.registerLogin(info)?.translateBoolean())
}
