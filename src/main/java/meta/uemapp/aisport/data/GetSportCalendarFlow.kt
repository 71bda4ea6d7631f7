package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.translate

class GetSportCalendarFlow(private val repository: RemoteRepository) {

    suspend operator fun invoke(coll: FlowCollector<List<Int>?>) {

        val response = repository.apiService.fetchCalendar()
        // null means no response or a failed one.
        coll.emit(response?.translate())

    }
}
