/*
 * Fetches one page of coupons with a fresh timestamp and the stored auth key and token, then emits
 * the parsed CenterCouponModel or null.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.CenterCouponModel
import meta.uemapp.aisport.data.model.translate

fun RemoteRepository.getAvailableCouponList(index: Int, pageSize: Int): Flow<CenterCouponModel?> {
    return flow {
        val timestamp = System.currentTimeMillis()
        val authKey = UserRepository.getAuthUemBoc()
        val token = UserRepository.getAccessToken()
        // The third argument is always 1, while index and pageSize pass through as given.
        val response = mainService.getAvailableCoupons(
            timestamp,
            authKey,
            1,
            index,
            pageSize,
            token
        )
        val bean = response?.translate<CenterCouponModel>()
        emit(bean)
    }
}
