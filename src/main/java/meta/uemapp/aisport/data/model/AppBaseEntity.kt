/*
 * Maps the JSON inside AppBaseBean's "d" text: a success flag, a message, typed result data and an
 * optional integer list.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class AppBaseEntity<T>(
    @SerializedName("ArrayValue")
    val arrayValue: List<Int>?,
    @SerializedName("IsSuccess")
    val mSuccess: Boolean,
    @SerializedName("Message")
    val mMsg: String,
    @SerializedName("ResultData")
    val mData: T
)
