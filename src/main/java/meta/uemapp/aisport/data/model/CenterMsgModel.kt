package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

/**
 * Count of unread notices.
 */
data class CenterMsgModel(
    @SerializedName("Count")
    val count: Int?
)
