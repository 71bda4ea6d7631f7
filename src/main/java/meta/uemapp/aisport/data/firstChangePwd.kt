/*
 * Sends the account and password as a JSON body to change the login password, and emits one
 * nullable Boolean per collection.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.firstChangePwd(account: String, pwd: String): Flow<Boolean?> {
    return flow {
        // Both values go out unchanged under these keys.
        val jsonObj = JsonObject().also {
            it.addProperty("account", account)
            it.addProperty("pwd", pwd)
        }
        val response = mainService.modifyLoginPassword(jsonObj)
        val bean = response?.translateBoolean()
        emit(bean)
    }
}
