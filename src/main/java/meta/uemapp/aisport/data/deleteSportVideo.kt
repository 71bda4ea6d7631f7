/*
 * Deletes the video for a package id and emits one nullable result each time the flow is
 * collected.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.translateBoolean

fun RemoteRepository.deleteSportVideo(packageId: String): Flow<Boolean?> {
    return flow {
        val response = apiService.deleteVideoUrl(packageId)
        // A null response emits null instead of being converted.
        val bean = response?.translateBoolean()
        emit(bean)
    }
}
