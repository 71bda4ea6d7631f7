package meta.uemapp.aisport.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0 so Room assigns it on insert; delete matches rows by id, so pass rows read back
 * from the database.
 */
@Entity
data class Sport constructor(

    val packageId: String,

    @ColumnInfo
    val actType: ActType,  // 运动类型

    @ColumnInfo
    val actName: String?,  // 运动项目名称（可选）

    @ColumnInfo
    val number: Int,  // 运动次数

    @ColumnInfo
    val time: Int,  // 运动时长

    @ColumnInfo
    val beginTime: Long,  // 开始 时间戳

    @ColumnInfo
    val endTime: Long,  // 结束 时间戳

    @ColumnInfo
    val calorie: Double,  // 消耗卡路里

    @ColumnInfo
    var isUpload: Boolean,  // 是否上传成功

    @ColumnInfo
    var isMediaUpload: Boolean,

    @ColumnInfo
    var media: String?,

    @ColumnInfo
    val userId: String?,

    @ColumnInfo
    val sportType: Int?,

    @ColumnInfo
    val sportTarget: Int?,

    @ColumnInfo
    val sportScores: String?,

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo
    var captureType: Int,

    @ColumnInfo
    var taskId: Int?

)
