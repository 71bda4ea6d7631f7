package meta.uemapp.aisport.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

@Dao
interface SportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(uploadRecord: Sport)

    @Update
    fun update(uploadRecord: Sport)

    @Delete
    fun delete(uploadRecord: Sport)

    /**
     * The sync passes upload=false to get the rows the server has not received yet.
     */
    @Query("SELECT * FROM sport WHERE user_id = :userId AND upload == :upload ORDER BY begin_time DESC")
    suspend fun getByUserAndUpload(userId: String?, upload: Boolean): List<Sport>

    @Query("SELECT * FROM sport WHERE user_id = :userId ORDER BY begin_time DESC")
    fun observeByUserId(userId: String?): Flow<List<Sport>>

    /**
     * actType is compared with capture_type.
     */
    @Query("SELECT * FROM sport WHERE user_id = :userId AND mediaUpload == :mediaUpload AND capture_type ==:actType ORDER BY begin_time DESC")
    suspend fun getByUserMediaUploadAndCaptureType(userId: String?, mediaUpload: Boolean, actType: Int): List<Sport>

    /**
     * If several rows share packageId, only the first one read is returned.
     */
    @Query("SELECT * FROM sport WHERE package_id = :packageId")
    suspend fun getByPackageId(packageId: String?): Sport?
}
