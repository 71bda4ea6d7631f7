/*
 * Drives account binding by encrypting the login fields, sending them with device and app details
 * to RemoteRepository.login, then fetching a login ticket. login joins the fields into one
 * comma-separated string, encrypts it with RsaUtil and stores the result in savedStateHandle. It
 * posts each login response to loginResult; when that response's cookie map holds
 * meta_tubs_userinfo, the value goes to getLoginTicket, which posts the ticket to
 * loginTicketResult. Failures in either step post the same error view state. getCode asks the
 * repository to send a verification code and runs the caller's callback on the main thread only
 * when the answer is true.
 */
package meta.uemapp.aisport.login.vm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.ktx.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.RsaUtil
import meta.uemapp.common.utils.SingleLiveEvent

class BindAccountViewModel(private val repository: RemoteRepository) : BaseViewModel() {

    val savedStateHandle = SavedStateHandle()
    private val infoKey = "info"
    val loading = MutableLiveData(true)

    //登录
    val loginResult = SingleLiveEvent<Pair<List<String?>, UserModel?>>()
    val loginTicketResult = SingleLiveEvent<LoginTicketModel>()
    fun login(context: Context, loginInfo: List<String?>) {
        launchInViewModel(object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(false, false, true, false)
            }
        }) {
            val stringBuilder = StringBuilder()

            // Nulls become empty strings and a comma follows every field but the last, so ["a", "
            // b c ", "x", null] becomes "a,b+c,x,".
            for (i in 0 until loginInfo.size) {
                var info = loginInfo[i] ?: ""
                // Only positions 1 and 2 are trimmed and URL-encoded, so a comma typed into them
                // becomes %2C and cannot shift the field split; the other fields go in raw.
                if (i == 1 || i == 2) {
                    info = URLEncoder.encode(info.trim())
                }
                if (i == loginInfo.size - 1) {
                    stringBuilder.append(info)
                } else {
                    stringBuilder.append(info).append(",")
                }
            }

            // Stays empty when encrypt throws, which is what the isEmpty check below relies on.
            var info = ""
            try {
                //对明文进行加密
                info = RsaUtil.encrypt(
                    stringBuilder.toString(),
                    meta.uemapp.common.ServerConfig.loginPublicKey
                )

                // If change throws, info keeps the value returned by encrypt and the login still
                // proceeds.
                try {
                    info = RsaUtil.change(info)
                } catch (e: Exception) {
                    Log.e("编码失败", e.message!!)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                Log.e("编码失败", e.message!!)
                e.printStackTrace()
            }

            // An empty info (encryption failed) posts the error state and sends nothing.
            if (TextUtils.isEmpty(info)) {
                Log.e("编码失败", "编码失败")
                postViewState(false, false, true, false)
                return@launchInViewModel
            }
            savedStateHandle[infoKey] = info

            postViewState(false, true, false, false)

            // The app version falls back to "0" when unavailable, and the user agent is the device
            // default with " uem/app_aisport" appended.
            repository.login(
                info,
                DeviceHelper.getDeviceId(context),
                context.packageName,
                DeviceHelper.getAppVersionName(context) ?: "0",
                WebSettings.getDefaultUserAgent(context) + " uem/app_aisport"
            ).collect {
                loginResult.postValue(Pair(loginInfo, it))

                val meta_tubs_userinfoValue = it?.cookie?.get("meta_tubs_userinfo")

                // Without the cookie the chain ends here with the same view state getLoginTicket
                // posts on success.
                if (meta_tubs_userinfoValue != null) {
                    getLoginTicket(meta_tubs_userinfoValue)
                } else {

                    postViewState(true, false, false, false)
                }
            }
        }

    }

    fun getLoginTicket(token: String) {
        launchInViewModel(object : CommonExceptionHandler() {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                super.handleException(context, exception)

                postViewState(false, false, true, false)
            }

        }) {
            repository.getLoginTicket(token).collect {

                postViewState(true, false, false, false)
                loginTicketResult.postValue(it)
            }
        }
    }

    /**
     * 获取验证码
     */
    fun getCode(phone: String, callback: () -> Unit) {
        // Runs on viewModelScope with a plain CommonExceptionHandler, so a failure here posts no
        // view state.
        viewModelScope.launch(CommonExceptionHandler()) {
            repository.sendCode(phone).collect {
                withContext(Dispatchers.Main) {
                    // A null or false answer is ignored and the callback is not run.
                    if (it == true) {
                        callback.invoke()
                    }
                }
            }
        }
    }
}
