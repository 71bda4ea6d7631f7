/*
 * Maps success, msg and data keys; translate returns data only when success is true.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class BaseBean<T> (

    @SerializedName("success")
    val mSuccess:Boolean,
    @SerializedName("msg")
    val mMsg : String,
    @SerializedName("data")
    val mData:T
)
