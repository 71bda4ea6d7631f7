/*
 * Keeps the signed-in user's session in two places: in memory and in the private "user"
 * SharedPreferences. It also mirrors that session's cookies into the WebView CookieManager and
 * into a persistent OkHttp cookie jar. loadUserData restores all of this at startup, including the
 * sport catalogue from the Sports.json asset. saveLoginSession and saveLoginTicket write new
 * state, and clearUserData wipes it. syncCookies is the shared step that turns the user model's
 * cookie map into real cookies whenever a user is loaded or saved.
 */
package meta.uemapp.aisport.data.database

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.DataInit
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.SportInfo
import meta.uemapp.aisport.data.model.UserModel
import meta.mhelper.CryptHelper
import meta.uemapp.common.utils.parseDomain
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UserRepository {
    
    // 运动图片资源
    val sportImages = listOf(
        R.mipmap.data_sport1, R.mipmap.data_sport2, R.mipmap.data_sport3, R.mipmap.data_sport4, R.mipmap.data_sport5,
        R.mipmap.data_sport6, R.mipmap.data_sport7, R.mipmap.data_sport8, R.mipmap.data_sport9, R.mipmap.data_sport10,
        R.mipmap.data_sport11, R.mipmap.data_sport12, R.mipmap.data_sport13, R.mipmap.data_sport14, R.mipmap.data_sport15,
        R.mipmap.data_sport16, R.mipmap.data_sport17
    )
    
    /**
     * Like sportImages and sportFinishBackgrounds, this list is matched to Sports.json by
     * position: sport i gets element i of each list. All three lists must therefore be at least as
     * long as the asset's sport list.
     */
    val sportBackgrounds = listOf(
        R.mipmap.data_sport_bg1, R.mipmap.data_sport_bg2, R.mipmap.data_sport_bg3, R.mipmap.data_sport_bg4, R.mipmap.data_sport_bg5,
        R.mipmap.data_sport_bg6, R.mipmap.data_sport_bg7, R.mipmap.data_sport_bg8, R.mipmap.data_sport_bg9, R.mipmap.data_sport_bg10,
        R.mipmap.data_sport_bg11, R.mipmap.data_sport_bg12, R.mipmap.data_sport_bg13, R.mipmap.data_sport_bg14, R.mipmap.data_sport_bg15,
        R.mipmap.data_sport_bg16, R.mipmap.data_sport_bg17
    )

    val sportFinishBackgrounds = listOf(
        R.mipmap.data_sport_finish1,
        R.mipmap.data_sport_finish2,
        R.mipmap.data_sport_finish3,
        R.mipmap.data_sport_finish4,
        R.mipmap.data_sport_finish5,
        R.mipmap.data_sport_finish6,
        R.mipmap.data_sport_finish7,
        R.mipmap.data_sport_finish8,
        R.mipmap.data_sport_finish9,
        R.mipmap.data_sport_finish10,
        R.mipmap.data_sport_finish11,
        R.mipmap.data_sport_finish12,
        R.mipmap.data_sport_finish13,
        R.mipmap.data_sport_finish14,
        R.mipmap.data_sport_finish15,
        R.mipmap.data_sport_finish16,
        R.mipmap.data_sport_finish17
    )
    
    // 数据变量
    var userModel: UserModel? = null
    /**
     * Stays null until loadUserData runs, then holds the parsed list, or an empty list if loading
     * failed.
     */
    var sports: List<SportInfo>? = null
    var password: String? = null
    /**
     * The value "1" is the only login type whose password is stored, encrypted, by
     * saveLoginSession.
     */
    var loginType: String? = null
    /**
     * Epoch milliseconds of the last saveLoginSession call, or 0 when no session exists.
     * isRefreshExpired counts from this value.
     */
    var loginTime: Long = 0L
    var loginTicket: LoginTicketModel? = null
    
    /**
     * Built when the object is first touched and backed by SharedPreferences, so DataInit.context
     * must already be set by then; cookies survive restarts.
     */
    val cookieJar = PersistentCookieJar(
        SetCookieCache(), 
        SharedPrefsCookiePersistor(DataInit.context)
    )

    fun loadUserData(context: Context) {
        val sp = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val userDataStr = sp.getString("userData", null)
        if (userDataStr != null) {
            val gson = Gson()
            userModel = gson.fromJson(userDataStr, UserModel::class.java)
            // Restoring the user also pushes its cookies back into the WebView and the jar.
            syncCookies(userModel!!)
        }
        // 手机号
        val phone = sp.getString("phone", null)
        // 密码
        val pwd = sp.getString("pwd", null)
        // Deliberately a local that shadows the property: it stays null when "pwd" is empty or
        // decryption throws, and in either case the property ends up null.
        var password: String? = null
        try {
            if (!TextUtils.isEmpty(pwd)) {
                val key = "s1YLB9+/0X0="
                val keyBytes = android.util.Base64.decode(key, android.util.Base64.NO_WRAP)
                // Reverses saveLoginSession's encoding: Base64-decode, DES-decrypt with the same
                // key bytes, then build a String with the default charset.
                password = String(CryptHelper.des.decrypt(android.util.Base64.decode(pwd, android.util.Base64.NO_WRAP), keyBytes))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.password = password

        // 登录类型
        this.loginType = sp.getString("loginType", null)
        // 登录日期
        this.loginTime = sp.getLong("date", 0)
        // 登录凭证.
        val loginTicketStr = sp.getString("ticket", null)
        if (loginTicketStr != null) {
            this.loginTicket = Gson().fromJson(loginTicketStr, LoginTicketModel::class.java)
        }

        // 运动数据.
        try {
            val json = context.assets.open("Sports.json").bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<SportInfo>>() {}.type
            val list: List<SportInfo> = Gson().fromJson(json, type)
            sports = list
            // If the asset lists more than 17 sports, indexing the resource lists throws. The
            // catch below then replaces the already-assigned list with an empty one.
            for (i in list.indices) {
                list[i].image = sportImages[i]
                list[i].background = sportBackgrounds[i]
                list[i].finishBackground = sportFinishBackgrounds[i]
            }
        } catch (e: Exception) {
            // A missing asset or bad JSON gives an empty list, never null.
            sports = emptyList()
            e.printStackTrace()
        }
    }

    /**
     * Does not touch loginTime, so refresh expiry is still measured from the last saveLoginSession
     * call.
     */
    fun saveLoginTicket(context: Context, loginTicket: LoginTicketModel) {
        val sp = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        sp.edit().putString("ticket", Gson().toJson(loginTicket)).apply()
        this.loginTicket = loginTicket
    }

    /**
     * Logout path. Memory fields clear at once while the preference removal is written
     * asynchronously by apply. sports is left as it is.
     */
    fun clearUserData() {
        val sp = DataInit.context.getSharedPreferences("user", Context.MODE_PRIVATE)
        sp.edit()
            .remove("userData")
            .remove("phone")
            .remove("pwd")
            .remove("loginType")
            .remove("date")
            .remove("ticket")
            .apply()
        // A null callback means nothing waits for the WebView cookie removal to finish.
        CookieManager.getInstance().removeAllCookies(null)
        cookieJar.clear()
        this.userModel = null
        this.password = null
        this.loginType = null
        this.loginTime = 0L
        this.loginTicket = null
    }

    fun saveLoginSession(
        context: Context,
        phone: String,
        pwd: String,
        loginType: String,
        userModel: UserModel
    ) {
        // 登录日期
        val date = Date().time

        val sp = context.getSharedPreferences("user", Context.MODE_PRIVATE)
            .edit()
            .putString("phone", phone)
        // 密码
        val encPwd = if ("1" == loginType) {
            try {
                val key = "s1YLB9+/0X0="
                val keyBytes = android.util.Base64.decode(key, android.util.Base64.NO_WRAP)
                 android.util.Base64.encodeToString(
                    CryptHelper.des.encrypt(pwd.toByteArray(), keyBytes), android.util.Base64.NO_WRAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else ""

        sp.putString("pwd", encPwd)
            .putString("loginType", loginType)
            .putString("userData", Gson().toJson(userModel))
            .putLong("date", date)
            .apply()

        // Memory keeps the plain password whatever the login type.
        this.password = pwd
        this.loginType = loginType
        this.loginTime = date
        this.userModel = userModel

        syncCookies(userModel)

        // 更新 Bugly 设置的用户信息.
        val userId = this.userModel?.userInfo?.userId
        // userId may be null when the model has no user info.
        CrashReport.setUserId(userId)
    }

    // 检查 refresh_token 是否过期
    fun isRefreshExpired(): Boolean {
        // Only checks that both values are present; the value of refreshExpiresIn is not used in
        // the calculation.
        if (loginTicket?.refreshExpiresIn == null || loginTicket?.refreshToken == null) {
            return true
        }

        // 以登录时间加一天判断是否过期.
        val m = 1000 * 60 * 60 * 24L // 1天
        // Example: loginTime 1,000,000 becomes expired once the clock passes 87,400,000. A cleared
        // loginTime of 0 is always expired.
        return loginTime + m < System.currentTimeMillis()
    }

    fun syncCookies(userModel: UserModel) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        val iterator = userModel.cookie.entries.iterator()
        // cookieUrl is the URL for both the WebView and the jar, and its host is the default
        // cookie domain.
        val u = meta.uemapp.common.ServerConfig.cookieUrl
        val httpUrl = u.toHttpUrlOrNull()

        // Parsed in the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var expires = 0L
        try {
            val endDate = if (!TextUtils.isEmpty(userModel.cookieExpiresTime)) {
                sdf.parse(userModel.cookieExpiresTime!!)
            } else {
                null
            }
            if (endDate != null) {
                expires = endDate.time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 3*7天
        if (expires == 0L) {
            // Reached when cookieExpiresTime is empty or unparseable; expiry becomes now plus
            // three weeks.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.WEEK_OF_YEAR, 3)
            expires = calendar.timeInMillis
        }
        val cookieList = mutableListOf<Cookie>()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            // Throws if cookieUrl does not parse as an http or https URL.
            var domain: String? = httpUrl!!.host
            val cookieExt = userModel.cookieExt
            if (cookieExt != null && cookieExt.isNotEmpty()) {
                // The first cookieExt entry whose name equals the cookie key overrides the domain.
                // If parseDomain throws, the cookieUrl host is kept.
                val cookieExtModel = cookieExt.find { key == it.name }
                if (cookieExtModel != null) {
                    try {
                        domain = parseDomain(cookieExtModel.domain!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val cookie = Cookie.Builder()
                .domain(domain!!)
                .name(key)
                .value(value)
                .expiresAt(expires)
                .build()
            cookieList.add(cookie)
            // Each cookie goes into the WebView individually as a Set-Cookie style string.
            cookieManager.setCookie(u, cookie.toString())
        }
        // The jar receives the whole batch at once after the loop; an empty cookie map saves an
        // empty list.
        cookieJar.saveFromResponse(u.toHttpUrlOrNull()!!, cookieList)
    }

    fun getAccessToken(): String? {
        // Read directly from the cookie map; null when no user is loaded or the key is absent.
        return userModel?.cookie?.get("access_token")
    }

    fun getAuthUemBoc(): String? {
        return userModel?.cookie?.get("Auth_UemBoc")
    }
}
