/*
 * Loads the days that have sport records from the repository and publishes them through
 * calendarDays. Each getSportCalendar call starts a new collection in the view model's scope.
 */
package meta.uemapp.aisport.record.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.common.mvvm.vm.BaseViewModel

/**
 * 运动记录日历的ViewModel
 */
class RecordCalendarViewModel(private val repository: RemoteRepository) : BaseViewModel() {

    // 有运动记录的日期
    val calendarDays = MutableLiveData<List<Int>>()

    // 查询所有运动记录
    fun getSportCalendar() {
        viewModelScope.launch {
            repository.getSportCalendar().collect { list ->
                // 访问成功并返回数据
                list?.also {
                    // A null list is skipped, so observers keep the days posted last.
                    calendarDays.postValue(it)
                }
            }
        }
    }
}
