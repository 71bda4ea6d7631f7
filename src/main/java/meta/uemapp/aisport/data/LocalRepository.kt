package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import meta.uemapp.aisport.data.database.AICache
import meta.uemapp.aisport.data.database.AICacheDao
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.SportDao
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.mvvm.m.BaseRepository

/**
 * 本地仓库
 *
 * 用于管理与 Sport 实体及 AICache 相关的本地数据操作。
 * 它封装了对 SportDao 和 AICacheDao 的调用，提供 Flow 来执行数据库操作。
 *
 * @property sportDao 用于数据库操作的 SportDao 实例。
 * @property aiCacheDao 用于数据库操作的 AICacheDao 实例。
 */
class LocalRepository (
    private val sportDao: SportDao,
    private val aiCacheDao: AICacheDao
): BaseRepository(){

    /**
     * 获取Cache
     *
     * @param key String
     * @return Flow<AICache?>
     */
    fun getCache(key: String): Flow<AICache?> = flow {
        // The lookup is scoped to the current user's id, which is null when no user model is
        // loaded.
        val cache = aiCacheDao.getCache(UserRepository.userModel?.userInfo?.userId,key)
        cache?.let {
            // The comparison is strict, so an entry whose expireTime equals the current
            // millisecond counts as expired.
            if(it.expireTime > System.currentTimeMillis()){
                emit(it)
            }else{
                emit(null)
            }
        }?: emit(null)
    }

    /**
     * 插入 Cache
     *
     * @param key String
     * @param data String
     * @param expireTime 有效时长（秒）
     * @return Flow<Boolean>
     */
    fun insertCache(key: String, data: String, expireTime: Long): Flow<Boolean> = executeFlow {
        // expireTime is in seconds and is converted to absolute milliseconds. For example, 3600
        // becomes now + 3,600,000 ms.
        val finalExpireTime = System.currentTimeMillis() + expireTime * 1000  // 将时长转换为绝对到期时间
        aiCacheDao.insert(AICache(key,data,finalExpireTime,UserRepository.userModel?.userInfo?.userId,0))
    }

    /**
     * clear Cache
     * @param isAll 是否清除全部数据
     * @return Flow<Boolean>
     */
    fun clearCache(isAll: Boolean): Flow<Boolean> =flow{
        // Rows are fetched without a user filter, so both branches act on every user's cache.
        val all = aiCacheDao.getAll()
        if(isAll){
            //清空全部
            aiCacheDao.delete(all)
        }else{
            // 只清除已过期的缓存
            val now = System.currentTimeMillis()
            // Only entries strictly older than now are removed. An entry with expireTime equal to
            // now stays here, although getCache already treats it as expired.
            aiCacheDao.delete(all.filter{it.expireTime < now})
        }
        // true is emitted only after the delete returns. A DAO exception reaches the collector
        // instead.
        emit(true)
    }

    /**
     * 根据 packageId 获取 Sport 对象的 Flow。
     *
     * @param packageId 要查询的运动包 ID。
     * @return Flow<Sport?> 发出查询到的 Sport 对象。
     **/
    fun getSportByPackageId(packageId: String): Flow<Sport?> = flow {
        // 调用 SportDao 的方法获取 Sport 对象，并将其发送给 Flow 的收集器。
        val sport = sportDao.getByPackageId(packageId)
        emit(sport)
    }

    /**
     * The current user's sports, emitted again on every change of the sport table.
     */
    fun getAllSports(): Flow<List<Sport>> = sportDao.observeByUserId(UserRepository.userModel?.userInfo?.userId)

    /**
     * 获取服务端还没同步的运动
     * @return Flow<List<Sport>?> 发出 Sport 对象列表。
     */
    fun getAllSportsNotUpload(): Flow<List<Sport>?> = flow {
        // Like getCache, this uses the current user id, so a null user queries with a null id.
        emit(sportDao.getByUserAndUpload(UserRepository.userModel?.userInfo?.userId,false))
    }

    /**
     * 获取服务端还没同步的运动的视频
     * @return Flow<List<Sport>> 发出 Sport 对象列表。
     */
    fun getAllSportsMediaNotUpload(): Flow<List<Sport>> = flow {
        emit(sportDao.getByUserMediaUploadAndCaptureType(UserRepository.userModel?.userInfo?.userId,false,1))
    }

    /**
     * 插入 Sport 对象到数据库。
     *
     * @param data 要保存的 Sport 对象。
     * @return Flow<Boolean> 保存成功时发出 true，其他情况可能抛出异常。
     */
    fun insertSport(data: Sport): Flow<Boolean> = flow {
        sportDao.insert(data)
        // The flow is cold, so nothing is inserted until it is collected.
        emit(true) // 发射成功
    }

    /**
     * 更新 Sport 对象到数据库。
     *
     * @param data 要保存的 Sport 对象。
     * @return Flow<Boolean> 保存成功时发出 true，其他情况可能抛出异常。
     */
    fun updateSport(data: Sport): Flow<Boolean> = toFlow {
        sportDao.update(data)
        emit(true) // 发射成功
    }

    fun deleteSport(data: Sport): Flow<Boolean> = toFlow {
        sportDao.delete(data)
        emit(true)
    }
}
