/*
 * Drives the splash screen's background work, with each operation launched in its own coroutine
 * under its own exception handler. getTask fetches the task list with a 3-second limit, caches it
 * as JSON and runs the caller's callback on the main thread. login joins the login fields,
 * RSA-encrypts them, stores the ciphertext and sends it with device details. Each response is
 * posted through loginResultEvent. When the response carries the meta_tubs_userinfo cookie,
 * getLoginTicket then delivers the ticket through loginTicketEvent. View states are posted along
 * the way so the screen can show errors, hide or load.
 */
package meta.uemapp.aisport.vm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebSettings
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.ktx.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.RsaUtil
import meta.uemapp.common.utils.SingleLiveEvent

class SplashViewModel(private val remoteRepository: RemoteRepository, private val localRepository: LocalRepository) : BaseViewModel() {
    private val publicKey = meta.uemapp.common.ServerConfig.loginPublicKey
    private val savedState = SavedStateHandle()
    private val infoKey = "info"

    /**
     * Pairs the raw login fields with the user returned by each login response, which may be null.
     */
    val loginResultEvent = SingleLiveEvent<Pair<List<String?>, UserModel?>>()
    val loginTicketEvent = SingleLiveEvent<LoginTicketModel>()

    /**
     * 获取任务列表
     * @param callback 加载完成、超时或出错后回调
     */
    fun getTask(callback: () -> Unit) {
        launchInViewModel(GetTaskExceptionHandler(callback)) {
            // withTimeoutOrNull yields Unit when collection completes and null only when 3000 ms
            // pass first, so a null task marks a timeout.
            val task = withTimeoutOrNull(3000) {
                remoteRepository.getTask()
                    .collect {
                        it?.apply {
                            Log.i("splash", "预加载数据成功")
                            // Stores the task under the key home_task, with 3600 passed as the
                            // third argument; the empty collect runs the cold flow.
                            localRepository.insertCache("home_task", Gson().toJson(this), 3600)
                                .collect { }
                        }
                        // The callback runs once per emitted item, including a null item.
                        withContext(Dispatchers.Main) { callback() }
                    }
            }

            if (task == null) {
                Log.i("splash", "超时")
                withContext(Dispatchers.Main) { callback() }
            }
        }
    }

    fun login(loginInfo: List<String?>, context: Context) {
        launchInViewModel(LoginExceptionHandler(this)) {
            //编码
            val plainText = StringBuilder()
            // Example: ["a", " b c ", null] becomes "a,b+c,", because item 1 is trimmed and
            // URL-encoded, and null is treated as empty.
            loginInfo.forEachIndexed { index, s ->
                var item = s ?: ""
                // Only the second and third fields are trimmed and URL-encoded; the others are
                // appended verbatim.
                if (index == 1 || index == 2) item = URLEncoder.encode(item.trim())
                if (index == loginInfo.size - 1) plainText.append(item) else {
                    plainText.append(item)
                    plainText.append(",")
                }
            }
            var cipherText: String
            try {
                val encrypt = RsaUtil.encrypt(plainText.toString(), publicKey)
                // If RsaUtil.change throws, the raw encrypt output is used; if encrypt itself
                // throws, cipherText is empty.
                cipherText = try {
                    RsaUtil.change(encrypt)
                } catch (e: Exception) {
                    Log.e("编码失败", e.message!!)
                    e.printStackTrace()
                    encrypt
                }
            } catch (e: Exception) {
                Log.e("编码失败", e.message!!)
                cipherText = ""
                e.printStackTrace()
            }
            // An empty ciphertext posts an error state without returning, so the steps below still
            // run with that value.
            if (TextUtils.isEmpty(cipherText)) {
                Log.e("编码失败", "编码失败")
                postViewState(isError = true)
            }
            // Keeps the ciphertext in this view model's own SavedStateHandle under the key "info".
            savedState[infoKey] = cipherText
            postViewState(isHide = true)

            //发起登录请求
            val deviceID = DeviceHelper.getDeviceId(context)
            val packageName = context.packageName
            val versionName = DeviceHelper.getAppVersionName(context)
            // Sends the WebView default user agent with the app suffix appended; a missing version
            // name is sent as "0".
            val agent = WebSettings.getDefaultUserAgent(context) + " uem/app_aisport"

            remoteRepository.login(
                codingInfo = cipherText,
                deviceId = deviceID,
                packageName = packageName,
                packageVersion = versionName ?: "0",
                userAgent = agent
            ).collect {
                loginResultEvent.postValue(Pair(loginInfo, it))

                // A present cookie is exchanged for a login ticket; otherwise, including a null
                // response, the loading state is posted here.
                it?.cookie?.get("meta_tubs_userinfo")?.let { tubsUserinfo ->
                    getLoginTicket(tubsUserinfo)
                } ?: let {
                    postViewState(isLoading = true)
                }
            }
        }
    }

    private fun getLoginTicket(token: String) {
        // Failures while fetching the ticket post an error state after the base handling.
        launchInViewModel(object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            //获取票据
            remoteRepository.getLoginTicket(token)
                .collect {
                    // Each ticket posts the loading state before it is delivered through
                    // loginTicketEvent.
                    postViewState(isLoading = true)
                    loginTicketEvent.postValue(it)
                }
        }
    }

    fun clearCache() {
        // Failures here are only logged; the empty collect is what makes the cold clear-cache flow
        // run.
        launchInViewModel(ClearCacheExceptionHandler()) {
            localRepository.clearCache(false).collect { }
        }
    }
}
