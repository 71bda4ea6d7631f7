/*
 * Exchanges a token for a login ticket by posting it as a bare JSON string, then emits the parsed
 * LoginTicketModel or null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.translate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

fun RemoteRepository.getLoginTicket(token: String): Flow<LoginTicketModel?> {
    return flow {
        // The added quotes make the body a JSON string literal, so abc is sent as "abc".
        val jsonData = "\"$token\""
        val reqBody =
            jsonData.toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = apiService.loginWithTicket(reqBody)
        val bean = response?.translate<LoginTicketModel>()
        emit(bean)
    }
}
