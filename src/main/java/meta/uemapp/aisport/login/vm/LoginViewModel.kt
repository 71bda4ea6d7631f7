/*
 * Runs the login screen's network work: account login, a first-login check, SMS code requests,
 * WeChat authorization and WeChat login, plus preloading the task list. Both login paths join
 * their fields into a comma-separated string, encrypt it with RsaUtil under
 * ServerConfig.loginPublicKey, and send the result with the device id, package name, version name
 * and the WebView user agent plus " uem/app_aisport". isFirstLogin runs before login and may stop
 * with a toast, open the password-change route, or call login. login in turn calls getLoginTicket
 * when the reply carries a "meta_tubs_userinfo" cookie. Results leave through loginResult,
 * loginTicket or callbacks, and most coroutines post an error view state on failure.
 */
package meta.uemapp.aisport.login.vm

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.WebSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import meta.uemapp.aisport.data.wxAuth
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.getLoginTicket
import meta.uemapp.aisport.data.sendCode
import meta.uemapp.aisport.data.wxAuth
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.data.model.WxIdModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.ktx.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.RsaUtil
import meta.uemapp.common.utils.SingleLiveEvent
import meta.uemapp.common.utils.toast

class LoginViewModel(
    val remoteRepository: RemoteRepository,
    val localRepository: LocalRepository
) : BaseViewModel() {

    /**
     * Starts empty; login stores the encrypted credential string here under sessionKey.
     */
    val savedStateHandle: SavedStateHandle = SavedStateHandle()

    private val sessionKey = "info"

    /**
     * Must stay non-null, because toggleLoading reads it with !!.
     */
    val loading = MutableLiveData<Boolean>(false)

    val buttonEnabled = MutableLiveData<Boolean?>(true)

    /**
     * Pairs the caller's raw loginInfo list with each UserModel the login flow emits, including a
     * null one.
     */
    val loginResult: SingleLiveEvent<Pair<List<String>, UserModel?>> =
        SingleLiveEvent<Pair<List<String>, UserModel?>>()

    val loginTicket: SingleLiveEvent<LoginTicketModel> =
        SingleLiveEvent<LoginTicketModel>()

    /**
     * Joins loginInfo with commas, trimming and URL-encoding only indices 1 and 2. For example,
     * ["a", " b c ", "d"] becomes "a,b+c,d". The string is then encrypted before anything is sent.
     */
    fun login(context: Context, loginInfo: List<String>) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            val sb = StringBuilder()
            for (i in loginInfo.indices) {
                var theInfo: String = loginInfo[i] ?: ""
                if (i == 1 || i == 2) {
                    theInfo = URLEncoder.encode(theInfo.trim())
                }
                // The last element gets no trailing comma, so n fields produce n-1 separators.
                if (i == (loginInfo.size - 1)) {
                    sb.append(theInfo)
                } else {
                    sb.append(theInfo)
                    sb.append(",")
                }
            }
            val info = sb.toString()
            var enc = ""
            try {
                enc = RsaUtil.encrypt(
                    info,
                    meta.uemapp.common.ServerConfig.loginPublicKey
                )
                enc = RsaUtil.change(enc)
            } catch (e: Exception) {
                Log.e("编码失败", e.message!!)
                e.printStackTrace()
            }

            // An empty result means encryption threw or returned nothing, so the error state is
            // posted and no request is made.
            if (TextUtils.isEmpty(enc)) {
                Log.e("编码失败", "编码失败")
                postViewState(isError = true)
                return@launchInViewModel
            }
            savedStateHandle.set(sessionKey, enc)
            postViewState(isLoading = true)
            // These four values go to the server as plain parameters beside the encrypted string.
            val deviceId = DeviceHelper.getDeviceId(context)
            val osPackageId = context.packageName
            val versionCode = DeviceHelper.getAppVersionName(context) ?: "0"
            val userAgent = WebSettings.getDefaultUserAgent(context) +
                    " uem/app_aisport"
            remoteRepository.login(
                codingInfo = enc, deviceId = deviceId, packageName = osPackageId,
                packageVersion = versionCode, userAgent = userAgent
            ).collect {
                loginResult.postValue(Pair(loginInfo, it))
                // The ticket request depends on this cookie; without it the flow just hides
                // loading and relies on loginResult alone.
                val token = it?.cookie?.get("meta_tubs_userinfo")
                if (token != null) {
                    getLoginTicket(token)
                } else {
                    postViewState(isHide = true)
                }
            }
        }
    }

    /**
     * Hides loading before posting each ticket, so observers of loginTicket see the form already
     * released.
     */
    fun getLoginTicket(token: String) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            remoteRepository.getLoginTicket(token = token).collect {
                postViewState(isHide = true)
                loginTicket.postValue(it)
            }
        }
    }

    fun toggleLoading() {
        // Flips the current value; the initial false keeps !! from failing unless null is posted.
        loading.postValue(!loading.value!!)
    }

    /**
     * Uses viewModelScope with a plain handler, so failures post no error state. The callback runs
     * on Main only when sendCode emits exactly true; false or null do nothing.
     */
    fun getCode(phone: String, callback: () -> Unit) {
        viewModelScope.launch(CommonExceptionHandler()) {
            remoteRepository.sendCode(phone).collect {
                withContext(Dispatchers.Main) {
                    if (it == true) {
                        callback()
                    }
                }
            }
        }
    }

    /**
     * The callback is the single continuation for every outcome: each emission, a timeout, or an
     * exception. This lets the caller move on even when the task list never arrives.
     */
    fun getTask(callback: () -> Unit) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                callback()
            }
        }) {
            // Give up waiting for the task list after three seconds
            val result = withTimeoutOrNull(3000L) {
                remoteRepository.getTask().collect { netIt ->
                    if (netIt != null) {
                        Log.i("preload", "预加载数据成功")
                        // Caches the task list as JSON under "home_task" with 3600L passed as the
                        // lifetime argument. The inner collect waits for the insert to finish
                        // before the callback fires.
                        localRepository.insertCache("home_task", Gson().toJson(netIt), 3600L).collect { }
                    }
                    withContext(Dispatchers.Main) {
                        callback()
                    }
                }
            }
            // withTimeoutOrNull gives null only when the 3000 ms limit is hit; a completed collect
            // returns Unit, so this branch is skipped.
            if (result == null) {
                Log.i("preload", "超时")
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    /**
     * Shows loading, then picks one of three outcomes from the reply. An account with enabled ==
     * false gets the server message. An arrayValue starting with 1 opens the password change.
     * Anything else goes on to a real login.
     */
    fun isFirstLogin(context: Context, account: String, loginInfo: List<String>) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            postViewState(isLoading = true)
            remoteRepository.isFirstLogin(account).collect {
                if (it != null) {
                    val arrayValue = it.arrayValue
                    val data = it.mData
                    // Only an explicit false blocks; a null data or null enabled falls through to
                    // the other checks.
                    if (data?.enabled == false) {
                        toast(it.mMsg)
                        postViewState(isHide = true)
                    } else if (!arrayValue.isNullOrEmpty() && arrayValue[0] == 1) {
                        // Loading ends before navigating away, so the form is usable on return.
                        postViewState(isHide = true)
                        withContext(Dispatchers.Main) {
                            toast("首次密码登录请先修改密码")
                            ARouter.getInstance().build("/login/changepwd")
                                .withString("account", account)
                                .withBoolean("isFirstLogin", true)
                                .navigation()
                        }
                    } else {
                        // login starts its own coroutine and posts loading again; this one ends
                        // after the collect returns.
                        login(context, loginInfo)
                    }
                } else {
                    // A null reply ends loading with no message and no error state.
                    postViewState(isHide = true)
                }
            }
        }
    }

    /**
     * Delivers whatever wxAuth emits, including null, to the callback on Main.
     */
    fun wxAuth(code: String, callback: (WxIdModel?) -> Unit) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            remoteRepository.wxAuth(code).collect {
                withContext(Dispatchers.Main) {
                    callback(it)
                }
            }
        }
    }

    /**
     * Builds "union,open,deviceId". Only unionId is trimmed; both ids are URL-encoded, and a null
     * id becomes an empty field. deviceId is appended as is, so null appears as the text "null".
     */
    fun wxLogin(
        unionId: String?,
        openId: String?,
        deviceId: String?,
        context: Context,
        callback: (AppBaseEntity<UserModel>?) -> Unit
    ) {
        launchInViewModel(this, object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postViewState(isError = true)
            }
        }) {
            val union = unionId ?: ""
            val open = openId ?: ""
            val info = StringBuilder()
                .append(URLEncoder.encode(union.trim()))
                .append(',')
                .append(URLEncoder.encode(open))
                .append(',')
                .append(deviceId)
                .toString()
            var codingInfo: String? = ""
            try {
                codingInfo = RsaUtil.encrypt(
                    info,
                    meta.uemapp.common.ServerConfig.loginPublicKey
                )
                codingInfo = RsaUtil.change(codingInfo)
            } catch (e: Exception) {
                Log.e("编码失败", e.message!!)
                e.printStackTrace()
            }

            // On failure the caller gets callback(null) after a toast, and loading was never
            // shown.
            if (TextUtils.isEmpty(codingInfo)) {
                Log.e("编码失败", "编码失败")
                toast("信息校验失败，请重试")
                callback(null)
                return@launchInViewModel
            }
            postViewState(isLoading = true)
            // The request's device id comes from DeviceHelper, not from the deviceId parameter
            // used inside the encrypted string.
            remoteRepository.wxLogin(
                codingInfo!!,
                DeviceHelper.getDeviceId(context),
                context.packageName,
                DeviceHelper.getAppVersionName(context) ?: "0",
                WebSettings.getDefaultUserAgent(context) + " uem/app_aisport"
            ).collect {
                // Unlike wxAuth, this does not switch to Dispatchers.Main before invoking the
                // callback.
                callback(it)
            }
        }
    }

}
