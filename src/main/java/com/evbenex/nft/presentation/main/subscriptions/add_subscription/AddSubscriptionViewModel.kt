/*
 * Drives a form for adding a subscription. It loads the available options once when created, then
 * stores each pick of type, distance, student and address in LiveData and recomputes whether the
 * add button is enabled. Picking a student clears the address pick and list and starts a
 * cancellable address load for that student. Submitting reads the current picks, sends one request
 * through the repository and publishes the result wrapped in an Event. The button state is only
 * recomputed by the selection methods and the submit flow, not by direct writes to the LiveData.
 */
package com.evbenex.nft.presentation.main.subscriptions.add_subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.dto.AddSubscriptionDTO
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.domain.usecase.GetAvailableAddresses
import com.evbenex.nft.presentation.common.Event

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddSubscriptionViewModel(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val getAvailableAddresses: GetAvailableAddresses
) : ViewModel(), IAddSubscriptionViewModel {

    /**
     * Both the options fetch and the submit flow set and clear this flag, so whichever finishes
     * first clears it for both.
     */
    override val subscriptionAddProgress = MutableLiveData<Boolean>()

    override val optionsLD: MutableLiveData<AddSubscriptionOptionsDTO?> = MutableLiveData()
    override val addressesLD: MutableLiveData<List<ProxLocation>?> = MutableLiveData()

    override val isCanAddSubscriptionLD = MutableLiveData<Boolean>()
    override val addSubscriptionResultLD = MutableLiveData<Event<Result<String>>>()
    override val selectedTypeLD = MutableLiveData<AddSubscriptionOptionsDTO.Type?>()
    override val selectedDistanceLD = MutableLiveData<AddSubscriptionOptionsDTO.Type.Distance?>()
    override val selectedStudentLD = MutableLiveData<AddSubscriptionOptionsDTO.Student?>()
    override val selectedAddressLD = MutableLiveData<ProxLocation?>()
    override val messageEvents = MutableLiveData<Event<String?>>()
    override val isAddressLoading = MutableLiveData(false)
    /**
     * Holds the most recent address load so that a new student selection can cancel it first.
     */
    private var addressesJob: Job? = null

    /**
     * True only when the selected type has subType 10. No type selected gives false.
     */
    override val isCanSelectAddress: LiveData<Boolean> =
        selectedTypeLD.map { it?.subType == 10 }

    // The address field is shown only when an address can be selected and addresses are not loading.
    override val showAddressField = MediatorLiveData<Boolean>().apply {
        // Each source recomputes from the other's current value, so the order of emissions does
        // not matter. A value that is not yet set counts as false.
        addSource(isAddressLoading) { loading -> value = isCanSelectAddress.value ?: false && !loading }
        addSource(isCanSelectAddress) { canSelect -> value = canSelect && !(isAddressLoading.value ?: false) }
    }

    /**
     * Options start loading as soon as the view model is built, before any observer is attached.
     */
    init {
        fetchOptions()
    }

    override fun onTypeSelected(type: AddSubscriptionOptionsDTO.Type) {
        selectedTypeLD.value = type
        updateIsCanAddButton()
    }

    override fun onDistanceSelected(distance: AddSubscriptionOptionsDTO.Type.Distance) {
        selectedDistanceLD.value = distance
        updateIsCanAddButton()
    }

    override fun onStudentSelected(student: AddSubscriptionOptionsDTO.Student) {
        selectedStudentLD.value = student
        // The old address and list are cleared before the new load starts, so the previous
        // student's address cannot be submitted, and the button check below sees no address.
        selectedAddressLD.value = null
        addressesLD.value = emptyList()
        updateIsCanAddButton()
        updateAddresses(student)
    }

    override fun onAddressSelected(address: ProxLocation) {
        selectedAddressLD.value = address
        updateIsCanAddButton()
    }

    private fun updateIsCanAddButton() {
        // The button needs a type and a student. A type with subType 10 also needs a distance, and
        // when an address can be selected it needs an address too. For example, with subType 10, a
        // student and a distance picked but no address, the result is false.
        isCanAddSubscriptionLD.value =
            selectedTypeLD.value != null
                    && selectedStudentLD.value != null
                    && (selectedTypeLD.value?.subType != 10 || selectedDistanceLD.value != null)
                    && (isCanSelectAddress.value != true || selectedAddressLD.value != null)
    }

    override fun addSubscriptionClick() {
        viewModelScope.launch {
            // These are set synchronously on the main dispatcher, so the button is disabled before
            // the request suspends.
            subscriptionAddProgress.value = true
            isCanAddSubscriptionLD.value = false

            val studentId = selectedStudentLD.value?.id
            val typeId = selectedTypeLD.value?.subType

            if (studentId == null || typeId == null) {
                // If the data is somehow corrupted, stop the loading process
                // and update the button state to reflect that.
                updateIsCanAddButton()
                subscriptionAddProgress.postValue(false)
                return@launch
            }

            // Distance and address are sent only when typeId is 10. Otherwise they go as null,
            // even if they were picked earlier.
            addSubscriptionResultLD.value = Event(
                subscriptionsRepository.addSubscription(
                    AddSubscriptionDTO(
                        studentId,
                        typeId,
                        if (typeId == 10) selectedDistanceLD.value?.value else null,
                        if (typeId == 10) selectedAddressLD.value?.proxId else null
                    )
                )
            )

            // Re-evaluate the button state after the result is received.
            updateIsCanAddButton()

            // Stop loading.
            subscriptionAddProgress.postValue(false)
        }
    }

    override fun fetchOptions() {
        viewModelScope.launch {
            subscriptionAddProgress.postValue(true) // Start loading

            // Any result other than Success publishes an error message and clears the options to
            // null.
            when (val result = subscriptionsRepository.getAddSubscriptionOptions()) {
                is Result.Success -> {
                    optionsLD.postValue(result.data)
                }

                else -> {
                    messageEvents.value = Event("Error loading options.")
                    optionsLD.postValue(null)
                }
            }

            subscriptionAddProgress.postValue(false) // Stop loading
        }


    }

    private fun updateAddresses(student: AddSubscriptionOptionsDTO.Student) {

        // A newer student's addresses replace the ones still loading.
        addressesJob?.cancel()
        addressesJob = viewModelScope.launch {
            isAddressLoading.value = true

            // On success the list is replaced. On error the previous list stays as it was, which
            // is the empty list set in onStudentSelected.
            when (val result = getAvailableAddresses(student.id)) {
                is Result.Success -> {
                    addressesLD.value = result.data
                }
                is Result.Error -> {
                    messageEvents.value = Event("Error loading addresses.")
                }
            }

            // This runs on both the success and error paths, so the loading state always ends; a
            // cancelled load leaves that to the one that replaced it.
            isAddressLoading.value = false
        }


    }

    @ActivityScope
    class Factory @Inject constructor(
        private val subscriptionsRepository: SubscriptionsRepository,
        private val availableAddresses: GetAvailableAddresses
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AddSubscriptionViewModel(subscriptionsRepository, availableAddresses) as T
        }
    }
}
