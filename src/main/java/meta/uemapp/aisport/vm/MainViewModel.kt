/*
 * Runs the home screen's task list and the upload of sport records through a local repository and
 * a remote one. Tasks are read first from the cache key "home_task". They are fetched from the
 * network only when the cache gives null or an empty list, and a network result that is not null
 * is written back to the cache. Sport rows not yet uploaded are each turned into a description, a
 * thumbnail data URL and score counts, then submitted, marked as uploaded and saved. Media upload
 * is driven by callers, who get pending rows and an STS token through callbacks run on the main
 * dispatcher and then remove rows with deleteSport.
 */
package meta.uemapp.aisport.vm

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.aliyun.dialog.SportDialogUtil
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.model.SportExInfo
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.common.CommonInit
import meta.uemapp.common.R.id.launchInViewModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.SingleLiveEvent

/**
 * The SavedStateHandle parameter is not declared as val, so it is not kept as a property.
 */
class MainViewModel(private val localRepository: LocalRepository,private val remoteRepository: RemoteRepository,savedStateHandle:SavedStateHandle)
    : BaseViewModel() {
    /**
     * One getTask call can post twice: first a cached list that is empty, then the network list.
     */
    val tasks = SingleLiveEvent<List<TaskModel>>()

    fun getTask(){
        // Any failure in reading the cache or in its collect block posts an error state instead of
        // falling back to the network.
        launchInViewModel(exceptionHandler = object : CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                postState(isError = true)
            }
        }){
            localRepository.getCache("home_task").collect {
                if (it != null){
                    try {
                        // A cache entry that parses but fails later still posts the loading state;
                        // a parse exception is only printed and does not reach the network
                        // fallback.
                        val type = object:TypeToken<List<TaskModel>>(){}.type
                        val list: List<TaskModel> = Gson().fromJson(it.data,type)
                        postState(isLoading = true)
                        tasks.postValue(list)
                        if (list.isEmpty())
                            //从网络获取
                            launchInViewModel {
                                getNetTask()
                            }
                    }catch (e:Exception){
                        postState(isLoading = true)
                        e.printStackTrace()
                    }
                    // This returns from the lambda for this emission only, so the network fallback
                    // below runs only when the cache entry is null.
                    return@collect
                }

                //从网络获取
                launchInViewModel {
                    getNetTask()
                }
            }
        }
    }

    /**
     * Posts whatever the remote flow emits, null included, and caches only non-null results under
     * "home_task" with 3600 as the last argument; the empty collect is what makes the insert run.
     */
    private suspend fun getNetTask(){
        remoteRepository.getTask().collect{ netIt ->
            postState(isLoading = true)
            tasks.postValue(netIt)
            if (netIt != null) {
                //更新缓存
                localRepository.insertCache("home_task", Gson().toJson(netIt),3600L).collect {  }
            }
        }
    }

    /**
     * Each submission runs in its own coroutine with a handler that drops failures, so a failed
     * row keeps upload false and is picked up again on a later call.
     */
    fun checkSportState(){
        launchInViewModel(exceptionHandler = object :CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                //不管他，等下次能上传了再上传咯
            }
        }){
            localRepository.getAllSportsNotUpload().collect { list->
                list?.let {
                    if (list.isNotEmpty()){
                        list.forEach {sportInfo ->
                            //上传锻炼信息
                            val unit = StringBuilder()
                            // For example, type 0 with target 5 gives "定时5分钟训练", and any type
                            // other than 0 or 1 gives "自由训练".
                            unit.append(when(sportInfo.sportType){
                                0->"定时${sportInfo.sportTarget}分钟"
                                1->"定数${sportInfo.sportTarget}个"
                                else->"自由"
                            }).append("训练")
                            //是否是完整的
                            val complete = when(sportInfo.sportType){
                                // Timed goals compare minutes times 60 with the recorded time, so
                                // target 5 is complete only at time 300. A null target on type 0
                                // throws here, and the outer handler silently ends the rest of the
                                // loop.
                                0->{sportInfo.sportTarget!! * 60 == sportInfo.time}
                                1->{sportInfo.sportTarget == sportInfo.number}
                                else->{true}
                            }
                            val context = CommonInit.sApplication()
                            val sharedPreferences =
                                context.getSharedPreferences("capture", Context.MODE_PRIVATE)
                            // The capture mode is reread from the "capture" preferences for every
                            // row and stored in the shared SportDialogUtil.sportMode; mode 3 skips
                            // the thumbnail.
                            SportDialogUtil.sportMode = sharedPreferences.getInt(
                                "capture",
                                0
                            )
                            val mSportBitmap =  if (SportDialogUtil.sportMode != 3) {
                                val mmr = MediaMetadataRetriever()
                                try {
                                    // An IllegalArgumentException from a bad media path yields a
                                    // null thumbnail, and the retriever is released in every case.
                                    mmr.setDataSource(sportInfo.media)
                                    toDataUrl(mmr.frameAtTime,1.0)
                                }catch (e:IllegalArgumentException){
                                    null
                                } finally {
                                    mmr.release()
                                }
                            }else{
                                null
                            }
                            //计算各种样式次数
                            var perfectNumber = 0
                            var normalNumber = 0
                            var nodeList : List<Double>? = null
                            // For actType 5 no scoring is done, so both counts stay 0 and nodeList
                            // stays null.
                            if (sportInfo.actType.value.toInt() != 5){
                                if (!TextUtils.isEmpty(sportInfo.sportScores)){
                                    // sportScores is a comma-separated list of numbers.
                                    // "0.9,0.5,0.8" gives three nodes, perfect 2 (0.8 and above)
                                    // and normal 1. Any part that is not a number throws
                                    // NumberFormatException into the outer handler.
                                    nodeList = sportInfo.sportScores?.split(",")?.map {
                                        it.toDouble()
                                    }
                                    perfectNumber = nodeList?.count {
                                        it >= 0.8
                                    } ?: 0
                                    normalNumber = nodeList?.count {
                                        it < 0.8
                                    } ?: 0

                                    //计算正确率
                                    BigDecimal(perfectNumber).divide(BigDecimal(perfectNumber + normalNumber),2,
                                        RoundingMode.HALF_UP).multiply(BigDecimal(100)).toInt()
                                }
                            }
                            //锻炼信息描述
                            val exInfo = SportExInfo(unit.toString(),if(complete)1 else 0,mSportBitmap,nodeList?.toMutableList())
                            // Its handler is empty, so a failed submission leaves the row
                            // unchanged.
                            launchInViewModel(exceptionHandler = object:CommonExceptionHandler(){
                                override fun handleException(context: CoroutineContext, exception: Throwable) {
                                    //上传不成功
                                }
                            }){
                                remoteRepository.submitSportData(
                                    sportInfo.taskId,
                                    sportInfo.actType.value.toInt(),
                                    sportInfo.number,
                                    sportInfo.time,
                                    sportInfo.calorie,
                                    formatTime(sportInfo.beginTime),
                                    formatTime(sportInfo.endTime),
                                    perfectNumber,
                                    normalNumber,
                                    Gson().toJson(exInfo),
                                    null,
                                    sportInfo.packageId,
                                    false
                                ).collect { isSuccess ->
                                    //上传成功
                                    isSuccess?.let {
                                        // Only a non-null emission counts as success. Setting
                                        // upload and saving the row keeps it out of the next
                                        // getAllSportsNotUpload result.
                                        sportInfo.upload = true
                                        //保存当前状态
                                        launchInViewModel {
                                            localRepository.updateSport(sportInfo).collect{
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives each emitted list of rows whose media is pending to callback on the main dispatcher;
     * errors are dropped, so callback is simply not called.
     */
    fun checkSportMediaState(callback: (List<Sport>)->Unit){
        launchInViewModel(exceptionHandler = object :CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
            }
        }){
            localRepository.getAllSportsMediaNotUpload().collect {
                withContext(Dispatchers.Main){
                    callback.invoke(it)
                }
            }
        }
    }

    /**
     * Gives the token, which may be null, to callback on the main dispatcher; on failure the stack
     * trace is printed and callback is not called.
     */
    fun uploadMedia(callback: (StsToken?)->Unit){
        launchInViewModel(exceptionHandler = object :CommonExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                super.handleException(context, exception)
                exception.printStackTrace()
            }
        }){
            remoteRepository.getSportStsToken(false).collect {
                withContext(Dispatchers.Main) {
                    callback.invoke(it)
                }
            }
        }
    }

    /**
     * Drops the local row once its video is in the object store.
     */
    fun deleteSport(sport: Sport){
        // No handler is passed here, and the empty collect is what runs the delete flow.
        launchInViewModel {
            localRepository.deleteSport(sport).collect { }
        }
    }

    /**
     * Scales the bitmap to 100 by 100 whatever its aspect ratio, encodes it as PNG and adds the
     * data URL prefix with base64 that has no line breaks. A null bitmap returns null. PNG is
     * lossless, so the quality worked out from compress (1.0 gives 100) has no effect.
     */
    fun toDataUrl(data: Bitmap?,compress:Double) : String?{
        data?.let {
            //将图片修剪成100*100
            val bitmap = Bitmap.createScaledBitmap(data,100,100,true)
            val stream = ByteArrayOutputStream()
            try{
                bitmap.compress(Bitmap.CompressFormat.PNG, (compress * 100).toInt(),stream)
                val byteArray = stream.toByteArray()
                return "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }finally {
                // Close and recycle run even when encoding throws, and errors from them are only
                // printed.
                try {
                    stream.close()
                    bitmap.recycle()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    private fun formatTime(time:Long) : String{
        // Takes epoch milliseconds and formats them in the device's default time zone, using a new
        // formatter on every call.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)
    }
}
