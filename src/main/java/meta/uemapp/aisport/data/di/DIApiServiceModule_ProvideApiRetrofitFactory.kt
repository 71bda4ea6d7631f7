/*
 * Holds, in the companion of an abstract Provider, the one response check that every translate
 * extension calls to decide whether a decoded response may hand back its data.
 */
package meta.uemapp.aisport.data.di

import javax.inject.Provider

import meta.uemapp.aisport.data.net.ResponseEmptyException
import meta.uemapp.common.utils.toast

@Suppress("KotlinConstantConditions")
abstract class DIApiServiceModule_ProvideApiRetrofitFactory : Provider<Any> {

    companion object {
        /**
         * A zero code or an unsuccessful response counts as failed; its message is toasted when asked for.
         */
        @Suppress("unused")
        @Throws(ResponseEmptyException::class)
        fun checkResponse(
            msg: String? = "",
            code: Int = 1,
            success: Boolean = true,
            showToast: Boolean = true
        ): Boolean {
            var state = true
            // Defaults of code 1 and success true let each caller test one signal: BaseShopBean
            // passes only its code, the others only success; code 0 with success true still fails.
            if (code == 0 || !success) {
                // A null message skips the toast, but the response is still marked failed.
                msg?.let {
                    if (showToast)
                        toast(it)
                }
                state = false
            }
            return state
        }
    }
}
