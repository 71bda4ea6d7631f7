/*
 * Runs account actions through RemoteRepository inside viewModelScope. bindWx and unBindWx collect
 * the repository's results, post a view state and push the resulting bound status into wxBound,
 * and their failures go to their own exception handlers. denyPwd instead passes each emitted
 * result to the caller's callback.
 */
package meta.uemapp.aisport.center.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.data.unBindWx
import meta.uemapp.aisport.data.denyPwd
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.toast

class AccountSafeViewModel(
    val mRepository: RemoteRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val wxBound = MutableLiveData<Boolean>()

    fun bindWx(code: String){
        viewModelScope.launch(BindWxExceptionHandler(this)) {
            mRepository.bindWx(code).collect {
                postViewState(true)
                // Only an exact true counts as success, so a false or null result posts false to
                // wxBound.
                if (it == true) {
                    wxBound.postValue(true)
                    "绑定成功".toast()
                } else {
                    wxBound.postValue(false)
                }
            }
        }
    }

    fun denyPwd(pwdMode:Int, callback: (Boolean?) -> Unit){
        viewModelScope.launch {
            mRepository.denyPwd(pwdMode).collect {
                // Switching to Main lets the callback touch views, whereas wxBound uses postValue,
                // which can be called from any thread.
                withContext(Dispatchers.Main){
                    callback(it)
                }
            }
        }
    }

    fun unBindWx(){
        viewModelScope.launch(UnBindWxExceptionHandler(this)) {
            mRepository.unBindWx().collect {
                postViewState(true)
                if (it == true) {
                    wxBound.postValue(false)
                    "解除绑定成功".toast()
                } else {
                    // A false or null unbind result keeps wxBound at true.
                    wxBound.postValue(true)
                }
            }
        }
    }
}
