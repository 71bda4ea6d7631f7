/*
 * Handles exceptions from the login coroutine: it runs the base handling first, then posts an
 * error view state to the given SplashViewModel.
 */
package meta.uemapp.aisport.vm

import kotlin.coroutines.CoroutineContext
import meta.uemapp.common.ktx.CommonExceptionHandler

class LoginExceptionHandler(private val viewModel: SplashViewModel) : CommonExceptionHandler(){
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        super.handleException(context, exception)
        viewModel.postViewState(isError = true)
    }
}
