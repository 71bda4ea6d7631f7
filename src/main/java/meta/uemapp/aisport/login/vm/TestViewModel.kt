/*
 * Builds a view model that, on creation, reads checkId from the saved state with 0 as fallback and
 * turns the local repository's sports stream into LiveData.
 */
package meta.uemapp.aisport.login.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import meta.uemapp.aisport.data.LocalRepository
import meta.uemapp.aisport.data.RemoteRepository
import meta.uemapp.common.mvvm.vm.BaseViewModel

class TestViewModel(
    private val localRepository: LocalRepository,

    remoteRepository: RemoteRepository,

    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    init {
        val checkId = savedStateHandle.get<Int>("checkId") ?: 0

        localRepository.getAllSports().asLiveData()

    }

}
