/*
 * Supplies a task list through tasksLiveData. It takes the list once from JSON saved under "data"
 * in the SavedStateHandle and otherwise from remoteRepository. Each remote emission is posted, and
 * non-null lists are also written as JSON to localRepository under "home_task" with 3600.
 */
package meta.uemapp.aisport.home.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.SingleLiveEvent

class HomeViewModel(
    private val remoteRepository: RemoteRepository,
    val localRepository: LocalRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    private var cachedJson: String? = savedStateHandle.get("data")
    val tasksLiveData = SingleLiveEvent<List<TaskModel>>()

    fun getTask(){
        if(cachedJson != null){
            val type = object : TypeToken<List<TaskModel>>() {}.type
            tasksLiveData.postValue(
                Gson().fromJson<List<TaskModel>?>(
                    cachedJson, type
                )
            )
            // Cleared after one use, so every later call fetches remotely.
            cachedJson = null
        }else{
            val handler = object : CommonExceptionHandler() {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    super.handleException(context, exception)
                }
            }
            // Remote errors go to this handler, which adds nothing beyond CommonExceptionHandler's
            // own handling.
            viewModelScope.launch(Dispatchers.Main + handler) {
                remoteRepository.getTask()
                    .collect {
                        tasksLiveData.postValue(it)
                        if (it != null) {
                            val json = Gson().toJson(it)
                            // Collecting is what runs the insert flow; its emissions are
                            // discarded, and the outer collect waits for it to finish before
                            // taking the next list.
                            localRepository.insertCache("home_task", json, 3600).collect {

                            }
                        }
                    }
            }
        }


    }


}
