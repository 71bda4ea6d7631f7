/*
 * Holds one task's start and end times, calorie targets, totals and its SportModel list.
 */
package meta.uemapp.aisport.data.model

/**
 * Only status can be reassigned; all other properties are fixed at construction.
 */
data class TaskModel(
    val desc: String,
    val endTime: String,
    val greatDays: Int,
    val id: Int,
    val labelImage: String,
    val list: List<SportModel>,
    val startTime: String,
    var status: Int,
    val targetDay: Double,
    val targetTotalCalorie: Double,
    val title: String,
    val titleImage: String,
    val totalCalorie: Double,
    val totalNumber: Int,
    val totalTime: Int
)
