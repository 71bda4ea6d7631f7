/*
 * Handles exceptions from the task-loading coroutine: it runs the supplied callback after any
 * failure, except an HTTP 401, which returns without calling it.
 */
package meta.uemapp.aisport.vm

import kotlin.coroutines.CoroutineContext
import meta.uemapp.common.ktx.CommonExceptionHandler
import retrofit2.HttpException

class GetTaskExceptionHandler(private val callback: () -> Unit) : CommonExceptionHandler() {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (exception) {
            is HttpException -> {
                val code = exception.code()
                // On a 401 the callback is skipped, so the caller is not resumed on this path.
                if (code == 401) { //登出了
                    return
                }
            }
        }

        callback()
    }
}
