/*
 * Holds one sport history record as an immutable data class that Gson maps from JSON keys
 * identical to the property names. Only extInfo, mediaId and packageId are nullable; the other
 * seven fields are non-null types.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class SportHistoryModel(
    @SerializedName("actType")
    val actType: Int,
    @SerializedName("calorie")
    val calorie: Double,
    @SerializedName("date")
    val date: String,
    @SerializedName("number")
    val number: Int,
    @SerializedName("time")
    val time: Int,
    @SerializedName("perfectNumber")
    val perfectNumber: Int,
    @SerializedName("acceptNumber")
    val acceptNumber: Int,
    @SerializedName("extInfo")
    val extInfo: String?,
    @SerializedName("mediaId")
    val mediaId: String?,
    @SerializedName("packageId")
    val packageId: String?
)
