/*
 * Room data-access interface that stores, looks up and removes cached key and data rows.
 */
package meta.uemapp.aisport.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AICacheDao {
    @Insert
    suspend fun insert(cache: AICache)

    @Insert
    suspend fun insertAll(caches: List<AICache>)

    /**
     * Needs an exact match on both key and data; gives null when no row matches.
     */
    @Query("select * from aicache where `key`=:key and data=:data")
    suspend fun findByKeyAndData(key: String, data: String): AICache?

    @Query("select * from aicache")
    suspend fun getAll(): List<AICache>

    /**
     * The newest entry wins when several rows share the key.
     */
    @Query("select * from aicache where userId IS :userId and `key`=:key order by expireTime desc limit 1")
    suspend fun getCache(userId: String?, key: String): AICache?

    @Delete
    suspend fun delete(caches: List<AICache>)

}
