/*
 * Wraps a login result, holding cookie data, its expiry text, an encrypted-looking string field
 * and the nested UserInfo profile, all bound to JSON keys by Gson. UserModel and its nested
 * CookieExtModel both implement Serializable.
 */
package meta.uemapp.aisport.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UserModel implements Serializable {


    private static final long serialVersionUID = 8615672079185971916L;

    @SerializedName("CookieExpiresTime")
    private String cookieExpiresTime;
    @SerializedName("AesData")
    private String aesData;
    @SerializedName("UserInfo")
    private UserInfo userInfo;
    /**
     * Holds the Cookie JSON object as name-to-value string pairs, and stays null when the key is
     * absent.
     */
    @SerializedName("Cookie")
    private HashMap<String, String> cookie;
    @SerializedName("CookieExt")
    private List<CookieExtModel> cookieExt;

    public String getAesData() {
        return aesData;
    }

    public HashMap<String, String> getCookie() {
        return cookie;
    }

    public String getCookieExpiresTime() {
        return cookieExpiresTime;
    }

    public List<CookieExtModel> getCookieExt() {
        return cookieExt;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAesData(String aesData) {
        this.aesData = aesData;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show up through
     * getCookie.
     */
    public void setCookie(HashMap<String, String> cookie) {
        this.cookie = cookie;
    }

    public void setCookieExpiresTime(String cookieExpiresTime) {
        this.cookieExpiresTime = cookieExpiresTime;
    }

    public void setCookieExt(List<CookieExtModel> cookieExt) {
        this.cookieExt = cookieExt;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested class, so Gson can create it without an outer UserModel instance; each entry
     * of the CookieExt array becomes one of these.
     */
    public static class CookieExtModel implements Serializable {
        @SerializedName("Name")
        private String name;
        @SerializedName("Domain")
        private String domain;

        public String getDomain() {
            return domain;
        }

        public String getName() {
            return name;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
