package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.translate

class GetSportCalendarFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<List<*>?>) {

        val response = repository.apiService.fetchCalendar()
        // Element type is unchecked; List<*> only guarantees a list, and null means no response.
        coll.emit(response?.translate() as List<*>?)

    }
}
