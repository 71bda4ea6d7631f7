/*
 * Backs the screen shown after a workout. It reads a package id from the saved state and loads the
 * matching locally stored sport, emitting it through sportEvent. It submits that sport's figures
 * to the remote repository and, on a non-null reply, marks it uploaded and writes it back locally.
 * It also fetches an STS token and deletes a remote video, handing each result to a callback on
 * the main dispatcher.
 */
package meta.uemapp.aisport.aliyun.vm

import androidx.lifecycle.SavedStateHandle
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.aliyun.util.SportHelper
import meta.uemapp.aisport.data.deleteSportVideo
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.common.R.id.launchInViewModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.SingleLiveEvent

class SportFinishViewModel(
    val localRepository: LocalRepository,
    val remoteRepository: RemoteRepository,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * When the "packageId" key is absent, the empty string is used for the local lookup and the
     * remote submission.
     */
    private val packageId: String = savedStateHandle.get<String>("packageId") ?: ""

    val sportEvent = SingleLiveEvent<Sport>()

    fun getSport() {
        launchInViewModel {
            // Every value the local flow emits is posted, so the event fires once per emission
            // while this coroutine runs.
            localRepository.getSportByPackageId(packageId).collect {
                sportEvent.postValue(it)
            }
        }
    }

    fun submitSportData(
        sport: Sport,
        perfectNumber: Int,
        normalNumber: Int,
        exInfo: String
    ) {
        launchInViewModel {
            remoteRepository.submitSportData(
                SportHelper.sportId,
                sport.actType.value.toInt(),
                sport.number,
                sport.time,
                sport.calorie,
                formatTimestamp(sport.beginTime),
                formatTimestamp(sport.endTime),
                perfectNumber,
                normalNumber,
                exInfo,
                null,
                packageId,
                true
            ).collect {
                // A null reply leaves the sport untouched, so its upload flag keeps its previous
                // value.
                if (it != null) {
                    // Mark the sport as submitted and store it locally
                    sport.upload = true

                    updateSport(sport)
                }
            }
        }
    }

    /**
     * The timestamp is read as epoch milliseconds and formatted in the default time zone and
     * locale.
     */
    private fun formatTimestamp(timeStamp: Long): String {
        return SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss"
        ).format(timeStamp)
    }

    fun updateSport(sport: Sport) {
        launchInViewModel {
            // The emitted results are ignored; collecting only runs the update.
            localRepository.updateSport(sport).collect {

            }
        }
    }

    fun uploadMedia(callback: (StsToken?) -> Unit) {
        // After the default handling, the callback gets null, so a failure still reaches the
        // caller.
        launchInViewModel(object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)

                callback(null)
            }
        }) {
            remoteRepository.getSportStsToken(true).collect {
                // The callback runs on the main dispatcher, so it may update the UI directly.
                withContext(Dispatchers.Main) {
                    callback(it)
                }
            }
        }
    }

    /**
     * This packageId parameter shadows the saved-state field, so the caller's id is the one sent.
     */
    fun deleteSportVideo(packageId: String, callback: (Boolean?) -> Unit) {
        launchInViewModel {
            remoteRepository.deleteSportVideo(packageId).collect {
                withContext(Dispatchers.Main) {
                    callback(it)
                }
            }
        }
    }
}
