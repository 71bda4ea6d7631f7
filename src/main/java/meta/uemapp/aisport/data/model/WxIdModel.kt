package meta.uemapp.aisport.data.model

/**
 * WeChat ids of the signed-in WeChat user.
 */
data class WxIdModel(
    val unionId: String?,
    val openId: String?
)
