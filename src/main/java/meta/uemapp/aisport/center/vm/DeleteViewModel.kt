/*
 * Runs the repository's user-disable request in viewModelScope. It posts a loading state first,
 * then for each value the returned flow emits, it posts a hide state and hands that value to the
 * caller's callback on the main dispatcher.
 */
package meta.uemapp.aisport.center.vm

import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import meta.uemapp.aisport.data.setUserDisabled
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel

class DeleteViewModel(
    private val remoteRepository: RemoteRepository,
) : BaseViewModel() {

    /**
     * The callback runs once per emitted value. It is not called if the flow throws or finishes
     * without emitting.
     */
    fun setUserDisabled(callback: (Boolean?) -> Unit) {
        // On failure the view switches to the error state
        val exceptionHandler = object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            postViewState(isLoading = true)

            remoteRepository.setUserDisabled().collect {
                // Hops to Dispatchers.Main so the callback can update UI whatever dispatcher the
                // flow emits on.
                withContext(Dispatchers.Main) {
                    postViewState(isHide = true)
                    callback.invoke(it)
                }
            }
        }
    }
}
