/*
 * Drives the registration screen. sendRegisterCode asks the repository for a verification code and
 * posts each result to codeSent. register encrypts the trimmed phone and code, posts a loading
 * state, and passes each value from the repository's register flow to the caller's callback after
 * hiding the view state. Both run in viewModelScope under CommonExceptionHandler, and register
 * also posts the ERROR state when an exception escapes. toggleState holds a boolean that toggle
 * flips.
 */
package meta.uemapp.aisport.login.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.sendRegisterCode
import meta.uemapp.aisport.data.register
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.register
import meta.uemapp.aisport.data.sendRegisterCode
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.RsaUtil
import meta.uemapp.common.utils.SingleLiveEvent
import meta.uemapp.common.utils.StateViewEnum

class RegisterViewModel(private val repository: RemoteRepository) : BaseViewModel() {

    val codeSent = SingleLiveEvent<Boolean>()

    /**
     * Starts at false, so toggle has a value to read on its first call.
     */
    val toggleState = MutableLiveData<Boolean>(false)

    fun toggle() {
        // Posts the negation of the current value.
        toggleState.postValue(!toggleState.value!!)
    }

    fun register(
        phone: String,
        code: String,
        userName: String,
        newPwd: String,
        callback: (Boolean?) -> Unit
    ) {
        /*异常处理*/
        viewModelScope.launch(object : CommonExceptionHandler() {
            // The base handling runs first, then the view switches to the ERROR state.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                viewStateLiveData.postValue(StateViewEnum.ERROR)
            }
        }) {
            // Each field is URL-encoded before joining, so a comma inside either value becomes %2C
            // and cannot be mistaken for the separator; " 138 " and "1234" give "138,1234".
            val body = "${URLEncoder.encode(phone.trim())},${URLEncoder.encode(code.trim())}"
            // Phone and code are sent RSA-encrypted with this public key
            val publicKey =
                meta.uemapp.common.ServerConfig.loginPublicKey
            // Starts empty, so a throw in either RSA step leaves it empty and the check below
            // stops the request.
            var encryptToString: String = ""
            try {
                encryptToString = RsaUtil.encrypt(body, publicKey)
                encryptToString = RsaUtil.change(encryptToString)
            } catch (e: Exception) {
                Log.e("编码失败", e.message!!)
                e.printStackTrace()
            }
            // An empty result means encryption failed: the error state is posted and nothing is sent.
            if (TextUtils.isEmpty(encryptToString)) {
                Log.e("编码失败", "编码失败")
                postViewState(
                    isError = true
                )
                return@launch
            }
            // Loading is shown only after encryption has succeeded.
            postViewState(
                isLoading = true
            )

            // Only phone and code are encrypted; user name and password go as given.
            repository.register(encryptToString, userName, newPwd).collect {
                viewStateLiveData.postValue(StateViewEnum.HIDE)
                callback(it)
            }
        }
    }


    fun sendRegisterCode(phone: String) {
        // Exceptions here go only to CommonExceptionHandler and post no view state.
        viewModelScope.launch(CommonExceptionHandler()) {
            repository.sendRegisterCode(phone).collect {
                codeSent.postValue(it)
            }
        }
    }
}
