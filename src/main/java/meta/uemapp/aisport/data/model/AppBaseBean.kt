/*
 * Carries a response whose single "d" field holds nested JSON text.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class AppBaseBean(
    @SerializedName("d")
    val d: String
)
