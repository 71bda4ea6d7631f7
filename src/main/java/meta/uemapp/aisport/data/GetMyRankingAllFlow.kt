/*
 * Calls fetchMyRankAll for the actId fixed at construction and emits the translated result once
 * per invoke.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.translate

class GetMyRankingAllFlow(private val repository: RemoteRepository,private val actId:Int) {

    suspend operator fun invoke(coll: FlowCollector<RankModel.RankInfo?>) {

        val response = repository.apiService.fetchMyRankAll(actId)
        // A null response emits null; the nullable cast lets it through.
        coll.emit(response?.translate() as RankModel.RankInfo?)
    }
}
