/*
 * Stand-in for the Aliyun number-auth SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth,
 * vendor AAR; a carrier sign-in service): the host has no SIM card, so the environment check and
 * every token request fail with 600007 on the main looper, and no auth page is ever shown.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String secret;
    private AuthUIConfig config;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
        secret = secretInfo;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.config = config;
    }

    public void checkEnvAvailable(int type) {
        // The type is ignored and the check always fails, while the SDK reports 600024 when the
        // environment passes.
        noSim();
    }

    public void getLoginToken(Context context, int timeout) {
        noSim();
    }

    /** No auth page is shown here, so there is no loading view to hide. */
    public void hideLoginLoading() {
    }

    /** No auth page is shown here, so there is none to close. */
    public void quitLoginPage() {
    }

    private void noSim() {
        TokenRet ret = new TokenRet();
        ret.setCode(ResultCode.CODE_ERROR_NO_SIM_FAIL);
        ret.setMsg("未检测到sim卡");
        TokenResultListener l = listener;
        String json = ret.toJsonString();
        main.post(() -> {
            if (l != null) {
                l.onTokenFailed(json);
            }
        });
    }
}
