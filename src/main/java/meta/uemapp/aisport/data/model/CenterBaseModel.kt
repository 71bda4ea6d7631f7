package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

/**
 *
 * 基础结果Model
 *
 */
data class CenterBaseModel<T>(
    @SerializedName("Code")
    val mCode: Int,
    @SerializedName("Success")
    val mSuccess: Boolean,
    @SerializedName("Message")
    val mMsg: String,
    @SerializedName("Data")
    val mData: T
)
