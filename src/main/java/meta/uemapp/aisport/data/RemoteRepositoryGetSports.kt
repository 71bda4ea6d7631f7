/*
 * Emits the fetched activity items translated into sport models, or null when the fetch returns
 * null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.data.model.translate

internal suspend fun FlowCollector<List<SportModel>?>.getSports(service: RemoteRepository, actId: Int?) {
    emit(service.apiService.fetchActivityItems(actId)?.translate(false))
}
