/*
 * Handles exceptions from the cache-clearing coroutine by only logging their text under the splash
 * tag, with no recovery.
 */
package meta.uemapp.aisport.vm

import android.util.Log
import kotlin.coroutines.CoroutineContext
import meta.uemapp.common.ktx.CommonExceptionHandler

class ClearCacheExceptionHandler : CommonExceptionHandler() {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("splash", exception.toString())
    }
}
