package meta.uemapp.aisport.data.event

/**
 * 显示下一步
 */
data class GuideEvent(
    val isNext: Boolean
)
