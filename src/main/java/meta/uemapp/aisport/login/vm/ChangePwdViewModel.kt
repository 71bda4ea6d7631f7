/*
 * Handles password changes and verification code requests through the remote repository, each in a
 * coroutine on viewModelScope. The two password methods post LOADING, collect the repository flow,
 * then post HIDE and invoke the callback for each emitted value. A thrown exception runs the
 * common handler and then posts ERROR. sendCode sets no view state and only forwards results to
 * codeSent.
 */
package meta.uemapp.aisport.login.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

import meta.uemapp.aisport.data.firstChangePwd
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.firstChangePwd
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.SingleLiveEvent
import meta.uemapp.common.utils.StateViewEnum

/**
 *  修改密码
 */
class ChangePwdViewModel(private val repository: RemoteRepository) : BaseViewModel() {
    /**
     * Fed only by sendCode, with each Boolean the repository flow emits.
     */
    val codeSent = SingleLiveEvent<Boolean>()

    fun changePwd(phone: String, code: String, newPwd: String, callback: (Boolean?) -> Unit) {
        viewModelScope.launch(object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                // If the flow throws, this is what replaces LOADING, and the callback is never
                // invoked.
                viewStateLiveData.postValue(StateViewEnum.ERROR)
            }
        }) {
            viewStateLiveData.postValue(StateViewEnum.LOADING)
            repository.changePwd(phone, code, newPwd)
                .collect {
                    viewStateLiveData.postValue(StateViewEnum.HIDE)
                    // The callback runs once per emitted value, after HIDE, and can receive null.
                    callback(it)
                }
        }
    }

    //第一次登陆 修改密码
    fun firstChangePwd(account: String, newPwd: String, callback: (Boolean?) -> Unit) {
        viewModelScope.launch(object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                viewStateLiveData.postValue(StateViewEnum.ERROR)
            }
        }) {
            viewStateLiveData.postValue(StateViewEnum.LOADING)
            // First-login variant: it takes an account and needs no verification code, with the
            // same state sequence as changePwd.
            repository.firstChangePwd(account, newPwd)
                .collect {
                    viewStateLiveData.postValue(StateViewEnum.HIDE)
                    callback(it)
                }
        }
    }

    fun sendCode(phone: String) {
        // A failure here reaches only the common handler, so codeSent gets no value.
        viewModelScope.launch(CommonExceptionHandler()) {
            repository.sendCode(phone).collect {
                codeSent.postValue(it)
            }
        }
    }
}
