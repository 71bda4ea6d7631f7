/*
 * Fetches the banners from the API service and emits them parsed as a list of BannerModel, or
 * null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.aisport.data.model.translate

fun RemoteRepository.getBanner(): Flow<List<BannerModel>?> {
    return flow {
        val response = apiService.fetchBanners()
        val bean = response?.translate<List<BannerModel>>()
        emit(bean)
    }
}
