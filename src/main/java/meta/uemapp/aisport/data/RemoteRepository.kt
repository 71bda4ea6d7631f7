/*
 * Exposes each backend call as a Flow, built by handing toFlow a block that emits the decoded
 * server result. Simple endpoints call apiService inline. Most others delegate to same-package
 * helpers, either extension functions or invocable objects, that receive this repository and the
 * block's FlowCollector. The STS token is cached and reused until its parsed expiry passes, and
 * that flow is retried on failure. Sport submissions fetch an RSA public key, then send the record
 * as plain fields plus an AES-encrypted copy whose key and IV are RSA-encrypted.
 */
package meta.uemapp.aisport.data

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.CenterDotModel
import meta.uemapp.aisport.data.model.CenterMsgModel
import meta.uemapp.aisport.data.model.CenterUserModel
import meta.uemapp.aisport.data.model.EnableModel
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.data.model.SportRecordModel
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.data.model.translate
import meta.uemapp.aisport.data.model.translateBoolean
import meta.uemapp.aisport.data.net.ApiService
import meta.uemapp.aisport.data.net.MainService
import meta.uemapp.common.mvvm.m.BaseRepository
import meta.uemapp.common.utils.AesUtil
import meta.uemapp.common.utils.RsaUtil
import java.text.SimpleDateFormat

class RemoteRepository(
    val mainService: MainService,
    val apiService: ApiService
) : BaseRepository() {

    /**
     * Last fetched token, read and replaced only inside getSportStsToken; a fetch that yields null
     * clears it, which forces a refetch next time.
     */
    private var stsToken: StsToken? = null

    init {
        // Runs ARouter's field injection on this instance as soon as it is constructed.
        ARouter.getInstance().inject(this)
    }

    /**
     * 每次获取时先判断是否过期，没有过期则复用
     */
    @Synchronized
    fun getSportStsToken(needToast: Boolean): Flow<StsToken?> {
        // retry(2) re-collects the flow up to twice when it throws, so there are at most three
        // fetch attempts; a reused token emits without any request.
        return toFlow<StsToken?> {
            if (stsToken != null) {
                try {
                    // The expiry text must match yyyy/MM/dd HH:mm:ss and is read in the device's
                    // default time zone. An expiry one minute ahead reuses the cached token, while
                    // a past one falls through to a new fetch, as does any parse error caught
                    // below.
                    val expiration = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                        .parse(stsToken!!.credentials.expiration).time
                    if (expiration > System.currentTimeMillis()) {
                        Log.i("getSportStsToken", "stsToken复用啦")
                        emit(stsToken)
                        return@toFlow
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Stored even when null, so a failed translation leaves no cached token.
            val data = apiService.fetchStsToken()?.translate(needToast)
            stsToken = data
            emit(data)
        }.retry(2)
    }

    fun getTask(): Flow<List<TaskModel>?> {
        return toFlow<List<TaskModel>?> {
            emit(apiService.fetchTaskList()?.translate())
        }
    }

    /**
     * 登录
     */
    fun login(
        codingInfo: String,
        deviceId: String,
        packageName: String,
        packageVersion: String,
        userAgent: String
    ): Flow<UserModel?> {
        return toFlow {
            // Resolves to a helper whose first parameter is this repository, not to this method,
            // so there is no recursion.
            login(
                this@RemoteRepository,
                codingInfo,
                deviceId,
                packageName,
                packageVersion,
                userAgent
            )
        }
    }

    fun isFirstLogin(account: String) = toFlow<AppBaseEntity<EnableModel>?> { isFirstLogin(this@RemoteRepository, account) }

    fun wxLogin(codingInfo: String, deviceId: String, packageName: String, packageVersion: String, userAgent: String) =
        toFlow<AppBaseEntity<UserModel>?> { emitWxLogin(this@RemoteRepository, codingInfo, deviceId, packageName, packageVersion, userAgent) }

    /**
     * Callers pass the SMS code before the new password.
     */
    fun changePwd(phone: String, code: String, pwd: String) = toFlow<Boolean?> { changePwd(phone, pwd, code, this) }

    fun bindWx(code: String) = toFlow<Boolean?> { bindWx(code, this) }

    /**
     * The helper object is constructed with the repository, then invoked with the block's
     * collector as its argument.
     */
    fun getMyNoticeCount() = toFlow<CenterMsgModel?> { GetMyNoticeCountFlow(this@RemoteRepository)(this) }

    fun getMyOrderCount() = toFlow<CenterDotModel?> { GetMyOrderCountFlow(this@RemoteRepository)(this) }

    fun getUserInfo() = toFlow<CenterUserModel?> { getUserInfo(this@RemoteRepository) }

    fun getSportVideo(mediaId: String) = toFlow<SportVideoModel?> { getSportVideo(this@RemoteRepository, mediaId) }

    fun getSports(actId: Int?) = toFlow<List<SportModel>?> { getSports(this@RemoteRepository, actId) }

    fun getSportRecord(position: Int) = toFlow<SportRecordModel?> { getSportRecord(this@RemoteRepository, position) }

    fun getSportCalendar() = toFlow<List<Int>?> { GetSportCalendarFlow(this@RemoteRepository)(this) }

    fun getSportHistory() = toFlow<List<SportHistoryModel>?> { GetSportHistoryFlow(this@RemoteRepository)(this) }

    fun getRankingAll(actId: Int, pageIndex: Int) = toFlow<RankModel?> { GetRankingAllFlow(this@RemoteRepository, actId, pageIndex)(this) }

    fun getRankingToday(actId: Int, pageIndex: Int) = toFlow<RankModel?> { GetRankingTodayFlow(this@RemoteRepository, actId, pageIndex)(this) }

    fun getMyRankingAll(actId: Int) = toFlow<RankModel.RankInfo?> { GetMyRankingAllFlow(this@RemoteRepository, actId)(this) }

    fun getMyRankingToday(actId: Int) = toFlow<RankModel.RankInfo?> { GetMyRankingTodayFlow(this@RemoteRepository, actId)(this) }

    /**
     * Overwritten on each submission by a freshly fetched key.
     */
    private var publicKey: String? = null
    fun submitSportData(
            actId: Int?,
            actType: Int,
            number: Int,
            time: Int,
            calorie: Double,
            beginTime: String,
            endTime: String,
            perfectNumber: Int,
            acceptNumber: Int,
            extInfo: String?,
            deviceInfo: String?,
            packageId: String,
            needToast: Boolean,
    ): Flow<Boolean?> {
        return toFlow {
            publicKey = apiService.fetchRsaPublicKey()?.translate()
            publicKey?.let {
                val jsonObject = JsonObject()
                // Net effect: actId is sent only when it is non-null and not -1. For example, 7 is
                // added, while null and -1 are both left out.
                if (actId == null || actId != -1) {
                    actId?.let { jsonObject.addProperty("actId", it) }
                }
                jsonObject.addProperty("actType", actType)
                jsonObject.addProperty("number", number)
                jsonObject.addProperty("time", time)
                jsonObject.addProperty("calorie", calorie)
                jsonObject.addProperty("beginTime", beginTime)
                jsonObject.addProperty("endTime", endTime)
                jsonObject.addProperty("perfectNumber", perfectNumber)
                jsonObject.addProperty("acceptNumber", acceptNumber)
                // Gson stores a null String here as a JSON null rather than skipping the field.
                jsonObject.addProperty("extInfo", extInfo)
                jsonObject.addProperty("deviceInfo", deviceInfo)
                jsonObject.addProperty("packageId", packageId)

                // 生成 AES 随机密钥和初始向量 (IV)
                val key = AesUtil.generateAesKey()
                // A new key and IV are made for each submission, so identical records encrypt
                // differently.
                val iv = AesUtil.generateAesIV()

                // Encryption happens before the encrypted* and timeNonce fields are added, so the
                // ciphertext covers only the plain record fields above.
                val encrypt = AesUtil.encrypt(jsonObject.toString(), key, iv)
                jsonObject.addProperty("encryptedData", encrypt)
                // The AES key and IV travel RSA-encrypted with the fetched public key, alongside
                // the unencrypted fields.
                jsonObject.addProperty("encryptedKey", RsaUtil.encrypt(key, it))
                jsonObject.addProperty("encryptedIV", RsaUtil.encrypt(iv, it))
                // Added after encryption, so it is sent only in clear.
                jsonObject.addProperty("timeNonce", System.currentTimeMillis())
                // Emits null when submitActivity returns null.
                emit(apiService.submitActivity(jsonObject)?.translateBoolean(needToast))
            } ?: run {
                // Reached when no public key was obtained; nothing is sent and false is emitted,
                // distinct from the null a missing submit response gives.
                emit(false)
            }
        }
    }
}
