/*
 * Coroutine exception handler for unBindWx: runs the shared CommonExceptionHandler handling first,
 * then posts an error view state on the view model.
 */
package meta.uemapp.aisport.center.vm

import kotlin.coroutines.CoroutineContext
import meta.uemapp.common.ktx.CommonExceptionHandler

class UnBindWxExceptionHandler(private val viewModel: AccountSafeViewModel): CommonExceptionHandler() {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        super.handleException(context, exception)
        viewModel.postViewState(isError = true)
    }
}
