/*
 * Asks the main service for the order count with the current time and stored credentials, then
 * emits the translated result once per invoke.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.CenterDotModel
import meta.uemapp.aisport.data.model.translate

class GetMyOrderCountFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<CenterDotModel?>) {

        // Credentials come from UserRepository at call time, not at construction.
        val timestamp = System.currentTimeMillis()
        val auth_boc = UserRepository.getAuthUemBoc()
        val token = UserRepository.getAccessToken()
        val response = repository.mainService.getOrderCount(timestamp, auth_boc, token)
        // A failed response emits null.
        coll.emit(response?.translate())

    }
}
