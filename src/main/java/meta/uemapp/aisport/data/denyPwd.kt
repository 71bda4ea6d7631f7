/*
 * Sends a password mode to the main service with the stored auth key and token, and emits one
 * nullable Boolean per collection.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.denyPwd(pwdMode: Int): Flow<Boolean?> {
    return flow {
        // This is read when the flow is collected, so each collection sends a new timestamp.
        val timestamp = System.currentTimeMillis()
        val authKey = UserRepository.getAuthUemBoc()
        val token = UserRepository.getAccessToken()
        val response = mainService.getPwdModeEnabled(
            timestamp,
            pwdMode,
            authKey,
            token
        )
        val bean = response?.translateBoolean()
        emit(bean)
    }
}
