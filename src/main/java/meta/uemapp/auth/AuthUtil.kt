/*
 * Keeps the helper and the flags in a process-wide object, so each initAuth call replaces the
 * stored helper reference. Until initAuth runs, authHelper is null and the hide and quit calls do
 * nothing. On failure, the authorizing flag is cleared and the loading view hidden before choosing
 * between the listener's onCancel and closing the auth page.
 */
package meta.uemapp.auth

import android.app.Activity
import android.util.Log
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * 一键登录: holds the number-auth helper of the login screen and turns its results into the
 * screen's AuthListener calls (environment ready -> onStart, token -> onError(token),
 * switch/cancel -> onCancel).
 */
object AuthUtil {
    var authHelper: PhoneNumberAuthHelper? = null
    var authListener: AuthListener? = null
    var tokenReceived = false
    private var authorizing = false

    fun showLoading(show: Boolean) {
        authorizing = show
        // Showing only records the flag. Hiding also dismisses the SDK's loading view, and does
        // nothing while authHelper is null.
        if (!show) authHelper?.hideLoginLoading()
    }

    fun setAuthorizing(value: Boolean) {
        authorizing = value
    }

    fun initAuth(
        activity: Activity, listener: AuthListener, statusBarHeightDp: Int, actionBarHeightDp: Int,
        config: AuthUIConfig, secret: String
    ) {
        authHelper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                // Unparseable results are dropped, and codes other than environment-ready and
                // success are ignored.
                val tokenRet = TokenRet.fromJson(ret) ?: return
                when (tokenRet.code) {
                    ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS -> listener.onStart()
                    ResultCode.CODE_SUCCESS -> {
                        tokenReceived = true
                        listener.onError(tokenRet.token)
                    }
                }
            }

            override fun onTokenFailed(ret: String) {
                val tokenRet = TokenRet.fromJson(ret)
                Log.w("AuthUtil", "一键登录不可用: ${tokenRet?.code} ${tokenRet?.msg}")
                authorizing = false
                authHelper?.hideLoginLoading()
                // A null result from unparseable JSON falls to else and closes the auth page.
                when (tokenRet?.code) {
                    ResultCode.CODE_ERROR_USER_CANCEL, ResultCode.CODE_ERROR_USER_SWITCH -> listener.onCancel()
                    else -> authHelper?.quitLoginPage()
                }
            }
        }).apply {
            // The SDK info is set before the UI config, on the instance just obtained.
            setAuthSDKInfo(secret)
            setAuthUIConfig(config)
        }
    }
}
