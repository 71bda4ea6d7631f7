/*
 * Emits the translated user info from the main service, or null when the service returns null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.CenterUserModel
import meta.uemapp.aisport.data.model.translate

internal suspend fun FlowCollector<CenterUserModel?>.getUserInfo(service: RemoteRepository) {
    // Sends the current epoch milliseconds along with both credentials stored in UserRepository.
    emit(service.mainService.getUserInfo(System.currentTimeMillis(),
        UserRepository.getAuthUemBoc(),
        UserRepository.getAccessToken())?.translate())
}
