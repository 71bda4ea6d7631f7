package meta.uemapp.aisport.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AICacheDao {
    @Insert
    suspend fun insert(cache: AICache)

    @Insert
    suspend fun insertAll(caches: List<AICache>)

    /**
     * key is backquoted because KEY is an SQL keyword; if several rows match, only one is
     * returned.
     */
    @Query("select * from aicache where `key`=:key and data=:data")
    suspend fun findByKeyAndData(key: String, data: String): AICache?

    @Query("select * from aicache")
    suspend fun getAll(): List<AICache>

}
