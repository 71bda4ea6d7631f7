package meta.uemapp.aisport.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface SportDao {

    @Insert
    suspend fun insert(sport: Sport)

    @Delete
    fun delete(sport: Sport)

    /**
     * isUpload defaults to true, so the one-argument call returns only uploaded rows.
     */
    @Query("select * from sport where userId=:userId and isUpload=:isUpload order by beginTime desc")
    suspend fun findByUserId(userId: String, isUpload: Boolean=true): List<Sport>

    @Query("select * from sport where userId=:userId order by beginTime desc")
    fun observeByUserId(userId: String): Flow<List<Sport>>

    /**
     * page is zero-based with 90 rows each: page 2 skips 180 rows and returns rows 181 to 270.
     */
    @Query("select * from sport where userId=:userId and isUpload=:isUpload order by beginTime desc limit 90 offset 90*:page")
    suspend fun findPage(userId: String, isUpload: Boolean, page: Int): List<Sport>

    /**
     * If several rows share packageId, only the one with the latest beginTime is returned.
     */
    @Query("select * from sport where packageId=:packageId order by beginTime desc")
    suspend fun findByPackageId(packageId: String): Sport?
}
