/*
 * Loads personal-center data through RemoteRepository: each public method launches a coroutine in
 * viewModelScope, collects the repository's flow and forwards every emitted value to a LiveData
 * field or a callback. The methods share no state beyond these fields, so they can be called in
 * any order. Their collection stops when the ViewModel is cleared.
 */
package meta.uemapp.aisport.center.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import meta.uemapp.aisport.data.getAvailableCouponList
import meta.uemapp.aisport.data.uploadAvatar
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.aisport.data.model.CenterCouponModel
import meta.uemapp.aisport.data.model.CenterDotModel
import meta.uemapp.aisport.data.model.CenterUserModel
import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.SingleLiveEvent

class CenterViewModel(private val mRepository: RemoteRepository) : BaseViewModel() {

    // 消息数
    val noticeCount = MutableLiveData<Int>()

    // 用户信息
    val centerUser = MutableLiveData<CenterUserModel>()

    // 订单统计
    val orderDots = MutableLiveData<CenterDotModel>()

    // 可领取的优惠券
    val couponEvent = SingleLiveEvent<CenterCouponModel>()


    fun getMyNoticeCount() {
        viewModelScope.launch {
            mRepository.getMyNoticeCount().collect {
                // A null result or a null count posts 0. If several posts happen before the main
                // thread runs, observers see only the last one.
                noticeCount.postValue(it?.count ?: 0)
            }
        }
    }


    fun getUserInfo() {
        viewModelScope.launch {
            mRepository.getUserInfo().collect {
                // The user model is posted as it arrives, including null.
                centerUser.postValue(it)
            }
        }
    }


    fun getMyOrderCount() {
        viewModelScope.launch {
            mRepository.getMyOrderCount().collect {
                orderDots.postValue(it)
            }
        }
    }


    fun getAvailableCouponList(index: Int, pageSize: Int) {
        viewModelScope.launch {
            mRepository.getAvailableCouponList(index, pageSize).collect {
                couponEvent.postValue(it)
            }
        }
    }


    fun uploadAvatar(base64: String, callback: (String?) -> Unit) {
        viewModelScope.launch {
            mRepository.uploadAvatar(base64).collect {
                // The callback runs once per emitted value and may receive null.
                callback(it)
            }
        }
    }


}
