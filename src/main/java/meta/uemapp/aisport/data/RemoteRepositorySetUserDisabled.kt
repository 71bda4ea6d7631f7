/*
 * Calls the account annotation endpoint with the stored auth values, emitting the converted reply
 * or null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.setUserDisabled() = flow {
    // Taken at collection time, since the flow body runs only then.
    val timestamp = System.currentTimeMillis()
    val authUemBoc = UserRepository.getAuthUemBoc()
    val accessToken = UserRepository.getAccessToken()
    emit(mainService.annotateUserAccount(timestamp, authUemBoc, accessToken)?.translateBoolean())
}
