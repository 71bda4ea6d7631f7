/*
 * Loads the sport history, groups its items by day and posts one flat list in which each day's
 * header entry is followed by that day's items. Loading, hide and error state go through
 * postState, and failures are routed to SportHistoryExceptionHandler.
 */
package meta.uemapp.aisport.record.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.SportHistoryEntity
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.common.mvvm.vm.BaseViewModel

/**
 * 运动记录的ViewModel
 */
class RecordViewModel(private val repository: RemoteRepository) : BaseViewModel() {

    // 历史运动记录
    val sportHistory = MutableLiveData<List<SportHistoryEntity>>()

    // 查询所有历史运动记录
    fun getSportHistory(loading: Boolean) {
        viewModelScope.launch(SportHistoryExceptionHandler(this)) {
            if (loading) postState(isLoading = true)
            repository.getSportHistory().collect { list ->
                postState(isHide = true)
                // 访问成功并返回数据
                list?.also { list ->
                    // 按日期（前10个字符）分组，保持原有顺序
                    val map = linkedMapOf<String, MutableList<SportHistoryModel>>()
                    list.forEach {
                        // Items whose date strings share their first 10 characters go under one
                        // key, and a date shorter than 10 characters throws here.
                        val key = it.date.substring(0, 10)
                        map.getOrPut(key) { mutableListOf() }.add(it)
                    }
                    val result = mutableListOf<SportHistoryEntity>()
                    // For example, items with keys k1, k1, k2 become: header k1, item, item,
                    // header k2, item, with keys in first-seen order.
                    map.toList().forEach {
                        result.add(SportHistoryEntity(true, it.first))
                        it.second.forEach { model ->
                            result.add(SportHistoryEntity(model))
                        }
                    }
                    sportHistory.postValue(result)
                }
            }
        }
    }
}
