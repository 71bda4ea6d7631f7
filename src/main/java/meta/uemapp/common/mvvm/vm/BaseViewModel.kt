/*
 * Base view model with two independent screen-state LiveData, each fed by its own post method.
 * Both methods take four flags and require exactly one of them to be true. They throw
 * IllegalArgumentException when none or several are true, and otherwise post the matching
 * StateViewEnum value. postValue makes both safe to call from background threads.
 */
package meta.uemapp.common.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import meta.uemapp.common.utils.StateViewEnum

abstract class BaseViewModel : ViewModel() {
	/**
	 * Written only by postState; viewStateLiveData is written only by postViewState.
	 */
	val stateLiveData = MutableLiveData<StateViewEnum>()
	
	val viewStateLiveData = MutableLiveData<StateViewEnum>()
	
	/*
	 * 发布状态到 viewStateLiveData，必须且只能有一个参数为true
	 */
	fun postViewState(
		isHide: Boolean = false, isLoading: Boolean = false, isError: Boolean = false,
		isNoData: Boolean = false
	) {
		// Counts the true flags. For example, isLoading = true together with isError = true gives
		// count 2 and throws.
		var count = 0
		if (isLoading) count++
		if (isHide) count++
		if (isError) count++
		if (isNoData) count++
		if (count == 0) {
			throw IllegalArgumentException("必须设置一个参数为true")
		} else if (count > 1) {
			throw IllegalArgumentException("只能有一个参数为true")
		} else {
			// postValue hands the value to the main thread; if several posts arrive before it
			// runs, observers see only the last one.
			if (isHide) viewStateLiveData.postValue(StateViewEnum.HIDE)
			else if (isLoading) viewStateLiveData.postValue(StateViewEnum.LOADING)
			else if (isError) viewStateLiveData.postValue(StateViewEnum.ERROR)
			else if (isNoData) viewStateLiveData.postValue(StateViewEnum.NO_DATA)
		}
	}
	
	/*
	 * 发布状态到 stateLiveData，必须且只能有一个参数为true
	 */
	fun postState(
		isHide: Boolean = false, isLoading: Boolean = false,
		isError: Boolean = false, isNoData: Boolean = false
	) {
		var count = 0
		if (isLoading) count++
		if (isHide) count++
		if (isError) count++
		if (isNoData) count++
		if (count == 0) {
			throw IllegalArgumentException("必须设置一个参数为true")
		} else if (count > 1) {
			throw IllegalArgumentException("只能有一个参数为true")
		} else {
			if (isHide) stateLiveData.postValue(StateViewEnum.HIDE)
			else if (isLoading) stateLiveData.postValue(StateViewEnum.LOADING)
			else if (isError) stateLiveData.postValue(StateViewEnum.ERROR)
			else if (isNoData) stateLiveData.postValue(StateViewEnum.NO_DATA)
		}
	}
}
