/*
 * Turns response wrappers into their payload or a success flag: each extension hands the message
 * and success flag, or the code for BaseShopBean, to checkResponse. The data comes back only when
 * that check passes, and a failed check toasts the message unless showToast is false. AppBaseBean
 * takes two stages: its "d" text is first parsed by Gson into an AppBaseEntity, then checked.
 */
@file:JvmName("AppBaseBeanKt")

package meta.uemapp.aisport.data.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import meta.uemapp.aisport.data.di.DIApiServiceModule_ProvideApiRetrofitFactory

fun <T> BaseBean<T>.translate(showToast: Boolean = true): T? = if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
        mMsg, success = mSuccess, showToast = showToast
    )
) mData else null

fun <T> BaseBean<T>.translateBoolean(showToast: Boolean = true): Boolean =
    DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
        mMsg,
        success = mSuccess,
        showToast = showToast
    )

/**
 * Returns the whole parsed entity without calling checkResponse, so the caller reads IsSuccess and
 * Message itself and no toast is shown.
 */
inline fun <reified T> AppBaseBean.translateOriginal(showToast: Boolean = true): AppBaseEntity<T>? {
    val newData = this.let {
        // This return leaves the whole function, since let is inlined; an empty or null "d" yields
        // null with no toast.
        if (TextUtils.isEmpty(it.d)) return null
        // Inline with reified T lets the anonymous TypeToken keep the real type argument, so Gson
        // builds T instead of generic maps.
        val type = object : TypeToken<AppBaseEntity<T>>() {}.type
        Gson().fromJson<AppBaseEntity<T>>(it.d, type)
    }
    return newData
}

inline fun <reified T> AppBaseBean.translate(showToast: Boolean = true): T? {
    val newData = this.let {
        if (TextUtils.isEmpty(it.d)) return null
        val type = object : TypeToken<AppBaseEntity<T>>() {}.type
        Gson().fromJson<AppBaseEntity<T>>(it.d, type)
    }
    return if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
            newData.mMsg,
            success = newData.mSuccess,
            showToast = showToast
        )
    ) newData.mData else null
}

/**
 * Returns null when "d" is empty, unlike false, which means the parsed response failed the check.
 */
fun AppBaseBean.translateBoolean(showToast: Boolean = true): Boolean? {
    return this.let {
        if (TextUtils.isEmpty(it.d).not()) {
            val type = object : TypeToken<AppBaseEntity<Unit>>() {}.type
            val entity: AppBaseEntity<Unit> = Gson().fromJson(it.d, type)
            DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
                entity.mMsg,
                success = entity.mSuccess,
                showToast = showToast
            )
        } else null
    }
}


/**
 * Success is left at its default, so only the code decides: code 200 returns data, code 0 returns
 * null.
 */
fun <T> BaseShopBean<T>.translate(showToast: Boolean = true): T? =
    if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
            mMsg,
            mCode,
            showToast = showToast
        )
    ) mData else null

fun <T> CenterBaseModel<T>.translate(showToast: Boolean = true): T? =
    if (DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
            mMsg,
            success = mSuccess,
            showToast = showToast
        )
    ) mData else null

fun <T> CenterBaseModel<T>.translateBoolean(showToast: Boolean = true): Boolean =
    DIApiServiceModule_ProvideApiRetrofitFactory.checkResponse(
        mMsg,
        success = mSuccess,
        showToast = showToast
    )
