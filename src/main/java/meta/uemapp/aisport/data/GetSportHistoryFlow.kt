package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.translate

class GetSportHistoryFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<List<*>?>) {

        val response = repository.apiService.fetchHistoryList()
        // Emits null on a null response; callers must cast elements themselves.
        coll.emit(response?.translate() as List<*>?)

    }
}
