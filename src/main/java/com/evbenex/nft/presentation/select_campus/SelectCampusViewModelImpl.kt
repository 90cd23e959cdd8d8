/*
 * A view model that searches campuses through the repository and keeps the one the user picks,
 * exposing the loading flag, the results and the selection as LiveData for the screen to observe.
 * Each query of three or more characters starts one coroutine, cancelling the previous search
 * first. A shorter query just clears the list. The nested Factory builds it with the injected
 * repository.
 */
package com.evbenex.nft.presentation.select_campus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.models.Campus
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectCampusViewModelImpl(private val appRepository: AppRepository): ViewModel(),
    SelectCampusViewModel {

    override val campusLoadProgressLD = MutableLiveData<Boolean>()
    override val campusListLD = MutableLiveData<List<Campus>>()
    override val selectedCampus = MutableLiveData<Campus>()
    private var campusJob: Job? = null

    override fun onCampusSelected(campus: Campus) {
        selectedCampus.value = campus
    }

    // Запрос списка кампусов
    override fun fetchCampusList(query: String) {
        // Short queries never reach the repository: for "ab" the list is emptied at once, while
        // "abc" starts a search.
        if (query.length >= 3) {
            // A newer query replaces the one still loading.
            campusJob?.cancel()
            campusJob = viewModelScope.launch {
                campusLoadProgressLD.value = true
                // On an error the previous list stays as it was, and only the loading flag is
                // reset below.
                when (val result = appRepository.getCampusList(query)) {
                    is Result.Success -> campusListLD.postValue(result.data)
                    is Result.Error -> Unit
                }
                campusLoadProgressLD.value = false
            }
        } else {
            campusListLD.value = emptyList()
        }
    }

    /*
     * Фабрика ViewModel для дагера.
     */
    @ActivityScope
    class Factory @Inject constructor(private val appRepository: AppRepository) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so the cast assumes the provider asked for this view
            // model.
            return SelectCampusViewModelImpl(appRepository) as T
        }
    }
}
