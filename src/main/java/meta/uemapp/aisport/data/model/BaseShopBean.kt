/*
 * Maps code, msg and data keys; translate fails on code 0, and msg may be null.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class BaseShopBean<T> (
    @SerializedName("code")
    val mCode:Int,
    @SerializedName("msg")
    val mMsg : String?,
    @SerializedName("data")
    val mData:T
)
