/*
 * Emits the translated video-URL response for a media id, or null when the fetch returns null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.aisport.data.model.translate

internal suspend fun FlowCollector<SportVideoModel?>.getSportVideo(service: RemoteRepository, mediaId: String) {
    emit(service.apiService.fetchVideoUrl(mediaId)?.translate())
}
