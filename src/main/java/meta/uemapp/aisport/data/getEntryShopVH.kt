/*
 * Requests shop entry data for a target URL and emits one nullable EntryShopVHModel per
 * collection.
 */
package meta.uemapp.aisport.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.EntryShopVHModel
import meta.uemapp.aisport.data.model.translate

fun RemoteRepository.getEntryShopVH(toUrl: String): Flow<EntryShopVHModel?> {
    return flow {
        val bodyData = JsonObject().also {
            it.addProperty("toUrl", toUrl)
        }
        // The inner object is stored as a string rather than a nested object, so toUrl is doubly
        // encoded, for example {"data":"{\"toUrl\":\"x\"}"}.
        val bodyParams = JsonObject().also {
            it.addProperty("data", bodyData.toString())
        }
        val response = mainService.getEntryShop(
            bodyParams
        )
        val bean = response?.translate<EntryShopVHModel>()
        emit(bean)
    }
}
