package meta.uemapp.aisport.data.event

/**
 * 卡路里提醒
 */
data class KcalEvent(
    val double: Double
)
