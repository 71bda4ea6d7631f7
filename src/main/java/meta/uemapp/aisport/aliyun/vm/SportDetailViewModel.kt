/*
 * Backs a sport video detail screen: it loads a video, fetches an STS token paired with that
 * video, and deletes videos, each inside a view-model coroutine that collects a remote repository
 * flow. getSportVideo caches each loaded video in the video field, and getSportStsToken reads that
 * field to avoid a second load. Results reach callers through callbacks.
 */
package meta.uemapp.aisport.aliyun.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import meta.uemapp.aisport.data.deleteSportVideo
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel

class SportDetailViewModel(localRepository: LocalRepository,val repository: RemoteRepository): BaseViewModel() {

    val deleteLiveData=MutableLiveData<Boolean>()
    /**
     * Written by getSportVideo on each emission; while non-null, getSportStsToken pairs tokens
     * with it directly.
     */
    var video: SportVideoModel? = null


    /**
     * Runs the base handling first and then posts an error view state, so a failed token fetch
     * puts the screen into an error state.
     */
    private class StsTokenExceptionHandler(private val model: SportDetailViewModel) : CommonExceptionHandler() {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            super.handleException(context, exception)
            model.postViewState(isError = true)
        }
    }

    fun getSportVideo(mediaId:String,callback:(SportVideoModel?) -> Unit){
        // Failures are only logged; the callback is never invoked on error, so callers must not
        // wait on it.
        launchInViewModel(onError = object :CommonExceptionHandler(){
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.i("getSportVideo",exception.message.toString())
            }
        }){
          repository.getSportVideo(mediaId).collect {
              video=it
              // Switching to Main lets callers update views inside the callback.
              withContext(Dispatchers.Main){
                  callback.invoke(it)
              }
          }
        }
    }


    fun getSportStsToken(mediaId:String,callback:(Pair<StsToken?,SportVideoModel?>?) -> Unit)
    {
        launchInViewModel(onError = StsTokenExceptionHandler(this)) {
            postViewState(isLoading = true)
            repository.getSportStsToken(true).collect {
                // On this path the callback runs on the collecting coroutine's context, not on
                // Main.
                if(video!=null){
                    postViewState(true)
                    callback.invoke(Pair(it,video!!))
                }else{
                    // Starts a separate coroutine whose handler only logs, so a failed video load
                    // drops this token without calling back.
                    getSportVideo(mediaId){model->
                        callback.invoke(Pair(it,model))
                    }
                }
            }
        }
    }

    /**
     * Each emitted result is delivered on Main.
     */
    fun deleteSportVideo(packageId: String,callback: (Boolean?) -> Unit){
        launchInViewModel {
            repository.deleteSportVideo(packageId).collect {
                withContext(Dispatchers.Main){
                    callback(it)
                }
            }
        }
    }
}
