/*
 * Launches a suspend block for a view model under an exception handler, CommonExceptionHandler by
 * default; the Java-named launchIn forwards to the extension, which calls the launchInViewModel
 * reached inside with(R.id).
 */
package meta.uemapp.common.ktx

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

import meta.uemapp.common.R

fun ViewModel.launchInViewModel(handler: CoroutineExceptionHandler = CommonExceptionHandler(), block: suspend CoroutineScope.() -> Unit) =
    with(R.id) { this@launchInViewModel.launchInViewModel(handler, block) }
@JvmName("launchIn") fun launchInViewModel(viewModel: ViewModel, handler: CoroutineExceptionHandler, block: suspend CoroutineScope.() -> Unit) =
    viewModel.launchInViewModel(handler, block)
