/*
 * Fetches the notice count from the main service and emits its translated form once per invoke to
 * the given flow collector.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.CenterMsgModel
import meta.uemapp.aisport.data.model.translate

class GetMyNoticeCountFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<CenterMsgModel?>) {

        // Each invoke reads the time and both UserRepository credentials anew, so a refreshed
        // token applies to the next call.
        val timestamp = System.currentTimeMillis()
        val auth_boc = UserRepository.getAuthUemBoc()
        val token = UserRepository.getAccessToken()
        val response = repository.mainService.getNoticeCount(timestamp, auth_boc, token)
        // A failed response emits null; a failed request throws before anything is emitted.
        coll.emit(response?.translate())

    }
}
