/*
 * Calls fetchRankAll with the constructor's actId and pageIndex and emits the translated RankModel
 * once per invoke.
 */
package meta.uemapp.aisport.data

import kotlinx.coroutines.flow.FlowCollector
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.aisport.data.model.translate

class GetRankingAllFlow(private val repository: RemoteRepository,private val actId:Int,private val pageIndex:Int) {

    suspend operator fun invoke(coll: FlowCollector<RankModel?>) {

        // The 20 is fixed; instances differ only by actId and pageIndex.
        val response = repository.apiService.fetchRankAll(actId,20,pageIndex)
        coll.emit(response?.translate() as RankModel?)
    }
}
