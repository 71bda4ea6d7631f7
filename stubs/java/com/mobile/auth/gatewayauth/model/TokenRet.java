/* Stand-in for the Aliyun number-auth SDK's TokenRet (com.mobile.auth.gatewayauth, vendor AAR): code, message and token as JSON. */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toJsonString leaves a key out when its value is null, so fromJson reads it back as null again;
 * fromJson gives null for text that is not a JSON object.
 */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) {
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        TokenRet ret = new TokenRet();
        ret.code = o.optString("code", null);
        ret.msg = o.optString("msg", null);
        ret.token = o.optString("token", null);
        return ret;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }
}
