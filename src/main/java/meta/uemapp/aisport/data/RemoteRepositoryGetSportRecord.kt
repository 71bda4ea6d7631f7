/*
 * Fetches the rank statistics for a position and emits them translated, or null when the fetch
 * returns null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.SportRecordModel
import meta.uemapp.aisport.data.model.translate

internal suspend fun FlowCollector<SportRecordModel?>.getSportRecord(service: RemoteRepository, position: Int) {
    emit(service.apiService.fetchRankStatistics(position)?.translate())
}
