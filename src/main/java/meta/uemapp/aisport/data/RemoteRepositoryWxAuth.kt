/*
 * Exchanges an authorization code for a WxIdModel using the configured redirect URI, emitting it
 * or null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.model.WxIdModel
import meta.uemapp.aisport.data.model.translate

fun RemoteRepository.wxAuth(code: String) = flow {
    val redirectUri = meta.uemapp.common.ServerConfig.wxAuthUrl
    emit(mainService.getWxId(redirectUri, code, 4)?.translate<WxIdModel>())
}
