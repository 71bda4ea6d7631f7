package meta.uemapp.aisport.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is generated on insert; key has no unique constraint, so duplicate keys can coexist.
 */
@Entity
data class AICache constructor(

    val key: String,

    val data: String,

    val expireTime: Long,  // 过期时间

    @ColumnInfo
    val userId: String?,

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0

)
