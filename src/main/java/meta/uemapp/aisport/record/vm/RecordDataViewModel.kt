/*
 * Fetches one sport record, chosen by the "position" value read from the saved state, and posts it
 * to sportRecord for observers.
 */
package meta.uemapp.aisport.record.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.SportRecordModel
import meta.uemapp.common.mvvm.vm.BaseViewModel

/**
 * 运动记录ViewModel
 */
class RecordDataViewModel(
    private val repository: RemoteRepository,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    // 通过路径参数传递的信息
    val position = savedStateHandle.get<Int>("position")

    // 某条运动记录的详细信息
    val sportRecord = MutableLiveData<SportRecordModel>()

    // 查询某条运动记录
    fun getSportRecord() {
        viewModelScope.launch {
            // position is read once, when the view model is built. If the saved state had no
            // "position" entry, the !! throws inside this coroutine.
            repository.getSportRecord(
                position!!
            ).collect { record ->
                // 访问成功并返回数据
                record?.also {
                    /**
                     * A null record is ignored, leaving the last posted value in place.
                     */
                    sportRecord.postValue(it)
                }
            }
        }
    }
}
