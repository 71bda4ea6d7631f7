/*
 * Calls fetchRankToday with the actId and pageIndex given at construction and emits the translated
 * RankModel once per invoke.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.translate

class GetRankingTodayFlow(private val repository: RemoteRepository,private val actId:Int,private val pageIndex:Int) {

    suspend operator fun invoke(coll: FlowCollector<RankModel?>) {

        val response = repository.apiService.fetchRankToday(actId,20,pageIndex)
        // A null response emits null.
        coll.emit(response?.translate() as RankModel?)
    }
}
