/*
 * Fetches the sport history list from the API service and emits its translated list once per
 * invoke to the given collector.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.aisport.data.model.translate

class GetSportHistoryFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<List<SportHistoryModel>?>) {

        val response = repository.apiService.fetchHistoryList()
        // Emits null on a null or failed response.
        coll.emit(response?.translate())

    }
}
