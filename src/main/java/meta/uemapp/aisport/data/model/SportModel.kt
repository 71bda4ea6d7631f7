package meta.uemapp.aisport.data.model

import java.io.Serializable

/**
 * description: 运动信息
 */
data class SportModel(
    var hasTask: Boolean,
    val actType: Int,
    var calorie: Double?,
    var calorieTargetDay: Double,
    val isTarget: Boolean,
    val labelImage: String?
) : Serializable
