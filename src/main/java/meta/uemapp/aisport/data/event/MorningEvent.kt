package meta.uemapp.aisport.data.event

/**
 * 晨午晚跑
 */
data class MorningEvent(
    val morning: String//晨午晚跑
)
