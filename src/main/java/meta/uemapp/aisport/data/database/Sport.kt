/*
 * Room entity for one recorded exercise session of a user, holding count, duration, start and end
 * timestamps, calories, optional scores and media, and flags for whether the record and its media
 * reached the server.
 */
package meta.uemapp.aisport.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The var fields upload, mediaUpload, media, captureType and taskId can be changed in place and
 * saved back through an update; id defaults to 0, so Room assigns the key on insert.
 */
@Entity
data class Sport constructor(

    @ColumnInfo(name = "package_id")
    val packageId: String,

    @ColumnInfo(name = "act_type")
    val actType: ActType,  // 运动类型

    @ColumnInfo(name = "act_name")
    val actName: String?,  // 运动项目名称（可选）

    @ColumnInfo
    val number: Int,  // 运动次数

    @ColumnInfo
    val time: Int,  // 运动时长

    @ColumnInfo(name = "begin_time")
    val beginTime: Long,  // 开始 时间戳

    @ColumnInfo(name = "end_time")
    val endTime: Long,  // 结束 时间戳

    @ColumnInfo
    val calorie: Double,  // 消耗卡路里

    @ColumnInfo
    var upload: Boolean,  // 是否上传成功

    @ColumnInfo
    var mediaUpload: Boolean,

    @ColumnInfo
    var media: String?,

    @ColumnInfo(name = "user_id")
    val userId: String?,

    @ColumnInfo(name = "sport_type")
    val sportType: Int?,

    @ColumnInfo(name = "sport_target")
    val sportTarget: Int?,

    @ColumnInfo(name = "sport_scores")
    val sportScores: String?,

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "capture_type")
    var captureType: Int,

    @ColumnInfo(name = "task_id")
    var taskId: Int?

)
