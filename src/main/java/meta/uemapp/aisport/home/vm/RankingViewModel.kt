/*
 * Loads leaderboard pages and the current user's rank for one activity, and exposes them as
 * LiveData for a screen to observe. The ranking type and activity id are read from the
 * SavedStateHandle when the view model is built. loadRanking uses the type to choose between
 * today's and the all-time repository flow, and reports loading and error states through
 * BaseViewModel's view state. Both personal-rank methods write to the same LiveData, so whichever
 * flow emits last sets its value.
 */
package meta.uemapp.aisport.home.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.common.ktx.CommonExceptionHandler
import meta.uemapp.common.launchInViewModel
import meta.uemapp.common.mvvm.vm.BaseViewModel

class RankingViewModel(private val repository: RemoteRepository,savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Nullable: when no "type" entry is saved this stays null, and loadRanking then takes the
     * all-time branch, as it does for any non-zero value.
     */
    val type = savedStateHandle.get<Int>("type")
    /**
     * Falls back to 0 when no "actId" was saved.
     */
    val actId = savedStateHandle.get<Int>("actId") ?: 0
    // 榜单数据
    val rankings = MutableLiveData<RankModel>()
    // 个人排名信息
    val myRankInfo = MutableLiveData<RankModel.RankInfo>()

    // 获取当前类型的榜单数据
    fun loadRanking(pageIndex:Int) {
        when (type) {
            //今日榜单
            0 -> {
                // The handler runs the base handling first and then posts an error view state.
                launchInViewModel(object : CommonExceptionHandler() {
                    override fun handleException(
                        context: CoroutineContext,
                        exception: Throwable
                    ) {
                        super.handleException(context, exception)
                        postViewState(isError = true)
                    }
                }) {
                    postViewState(isLoading = true)
                    // Each emitted model replaces the current value of rankings rather than adding
                    // to it, so pageIndex only chooses which page is requested.
                    repository.getRankingToday(actId, pageIndex).collect { model ->
                        postViewState(isNoData = true)
                        rankings.postValue(model)
                    }
                }
            }
            //全部榜单（type 为空或非 0）
            else -> {
                // Same handling as the today branch; only the repository call differs.
                launchInViewModel(object : CommonExceptionHandler() {
                    override fun handleException(
                        context: CoroutineContext,
                        exception: Throwable
                    ) {
                        super.handleException(context, exception)
                        postViewState(isError = true)
                    }
                }) {
                    postViewState(isLoading = true)
                    repository.getRankingAll(actId, pageIndex).collect { model ->
                        postViewState(isNoData = true)
                        rankings.postValue(model)
                    }
                }
            }
        }
    }

    // 加载当前人排名信息
    fun getMyRankingAll(actId: Int) {
        // Uses the actId argument rather than the saved field, and launches without the custom
        // handler, so a failure here posts no error view state.
        viewModelScope.launch {
            repository.getMyRankingAll(actId).collect { rankInfo ->
                myRankInfo.postValue(rankInfo)
            }
        }
    }

    // 加载当前人排名信息
    fun getMyRankingToday(actId: Int) {
        viewModelScope.launch {
            repository.getMyRankingToday(actId).collect { rankInfo ->
                myRankInfo.postValue(rankInfo)
            }
        }
    }
}
