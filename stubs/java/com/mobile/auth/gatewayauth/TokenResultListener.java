/* Stand-in for the Aliyun number-auth SDK's TokenResultListener (com.mobile.auth.gatewayauth, vendor AAR): results as TokenRet JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
