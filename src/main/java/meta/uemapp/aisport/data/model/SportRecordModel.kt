/*
 * Gson-mapped exercise record holding calorie, count, number and time values.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON key, so renaming a property won't change parsing.
 */
data class SportRecordModel(
    @SerializedName("calorie")
    val calorie: Double,
    @SerializedName("count")
    val count: Int,
    @SerializedName("number")
    val number: Int,
    @SerializedName("time")
    val time: Int
)
