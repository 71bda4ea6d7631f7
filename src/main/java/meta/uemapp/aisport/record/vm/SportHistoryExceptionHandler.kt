/*
 * Runs the common exception handling first, then posts the error state on the given
 * RecordViewModel.
 */
package meta.uemapp.aisport.record.vm

import kotlin.coroutines.CoroutineContext
import meta.uemapp.common.ktx.CommonExceptionHandler

/**
 * 运动历史的异常处理
 */
class SportHistoryExceptionHandler(private val viewModel: RecordViewModel) :
    CommonExceptionHandler() {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        super.handleException(context, exception)
        viewModel.postState(isError = true)
    }
}
