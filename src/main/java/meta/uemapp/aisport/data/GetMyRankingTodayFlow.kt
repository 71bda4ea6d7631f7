/*
 * Calls fetchMyRankToday for the constructor's actId and emits the translated rank info to the
 * collector on each invoke.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.translate

class GetMyRankingTodayFlow(private val repository: RemoteRepository,private val actId:Int) {

    suspend operator fun invoke(coll: FlowCollector<RankModel.RankInfo?>) {

        val response = repository.apiService.fetchMyRankToday(actId)
        // The safe call and nullable cast turn a null response into a null emission.
        coll.emit(response?.translate() as RankModel.RankInfo?)
    }
}
