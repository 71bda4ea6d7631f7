/*
 * Holds the state of a sport session for the UI: a shared flow of tip strings, a LiveData of
 * SportStateEnum starting at NOT_STARTED, and a flag posted when the body is lost. saveSportData
 * turns session results into a Sport record, stamps it with the current time and user id, and
 * inserts it through the local repository, reporting back through a callback. postState turns
 * exactly one boolean flag into a post on one of the LiveData.
 */
package meta.uemapp.aisport.aliyun.vm

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect

import meta.uemapp.aisport.aliyun.util.SportHelper
import meta.uemapp.aisport.aliyun.util.SportStateEnum
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.database.ActType
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel

class SportBodyViewModel(
    private val localRepository: LocalRepository,
    remoteRepository: RemoteRepository
) : BaseViewModel() {

    /**
     * With no replay, a tip emitted while nothing collects is lost, and emit suspends until
     * current collectors have received it.
     */
    val tipsFlow = MutableSharedFlow<String>()
    val stateLiveData2 = MutableLiveData<SportStateEnum>(SportStateEnum.NOT_STARTED)
    val pointLost = MutableLiveData<Boolean>()

    fun changeTips(str: String) {
        launchInViewModel {
            tipsFlow.emit(str)
        }
    }

    fun saveSportData(
        packageId: String,
        actType: ActType,
        actName: String,
        number: Int,
        time: Int,
        startTime: Long,
        calorie: Double,
        mediaPath: String,
        sportType: Int?,
        sportTarget: Int?,
        sportScores: String,
        captureType: Int,
        callback: (sportId: String?) -> Unit
    ) {
        launchInViewModel {
            val updateDate = System.currentTimeMillis()
            // userId is null when no user model or user info is loaded; the Sport is still built
            // and saved with it.
            val userId = UserRepository.userModel?.userInfo?.userId
            val sport = Sport(
                packageId,
                actType,
                actName,
                number,
                time,
                startTime,
                updateDate,
                calorie,
                false,
                false,
                mediaPath,
                userId,
                sportType,
                sportTarget,
                sportScores,
                0,
                captureType, SportHelper.sportId
            )

            // The callback runs once per emission of the insert flow, getting the package id on
            // success and null on failure.
            localRepository.insertSport(sport).collect {
                if (it) {
                    callback(sport.packageId)
                } else {
                    callback(null)
                }
            }
        }
    }

    fun postState(
        isLoading: Boolean = false,
        isStart: Boolean = false,
        isPause: Boolean = false,
        isInit: Boolean = false,
        isResume: Boolean = false,
        isFinish: Boolean = false,
        finished: Boolean = false,
        hasPoint: Boolean = false,
        refresh: Boolean = false
    ) {
        val parameters = listOf(
            isLoading,
            isStart,
            isPause,
            isInit,
            isResume,
            isFinish,
            finished,
            hasPoint,
            refresh
        )
        // Validation runs before anything is posted, so a bad call throws IllegalArgumentException
        // and leaves both LiveData untouched. For example, postState() with no flags throws, and
        // so does isStart together with isPause.
        val trueCount = parameters.count { it }
        when {
            trueCount == 0 -> throw IllegalArgumentException("必须设置一个参数为true")
            trueCount > 1 -> throw IllegalArgumentException("只能有一个参数为true")
        }
        when {
            // postValue hands the value to the main thread, so this may be called from any thread.
            // isLoading maps back to NOT_STARTED.
            isLoading  -> stateLiveData2.postValue(SportStateEnum.NOT_STARTED)
            isStart -> stateLiveData2.postValue(SportStateEnum.STARTED)
            isPause -> stateLiveData2.postValue(SportStateEnum.PAUSED)
            isInit -> stateLiveData2.postValue(SportStateEnum.PREPARE)
            isResume -> stateLiveData2.postValue(SportStateEnum.RESUMED)
            // Either isFinish or finished alone posts FINISHED. In the refresh branch below, value
            // reads the last value set, so a post that is still pending is not what gets reposted.
            isFinish || finished -> stateLiveData2.postValue(SportStateEnum.FINISHED)
            // the body left the frame: SportFragment asks for the phone to be placed again
            hasPoint -> pointLost.postValue(true)
            // redraw with the state unchanged
            refresh -> stateLiveData2.postValue(stateLiveData2.value)
        }
    }
}
