package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the account may log in.
 */
data class EnableModel(
    @SerializedName("Enabled")
    val enabled: Boolean?
)
