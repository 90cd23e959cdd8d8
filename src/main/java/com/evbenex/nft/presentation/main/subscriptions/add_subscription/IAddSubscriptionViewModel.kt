/*
 * Gives the add-subscription screen read-only LiveData for options, picks, loading flags and
 * results, and method entry points for user actions. In AddSubscriptionViewModel, each selection
 * method updates isCanAddSubscriptionLD, and showAddressField combines isCanSelectAddress with
 * isAddressLoading.
 */
package com.evbenex.nft.presentation.main.subscriptions.add_subscription

import androidx.lifecycle.LiveData

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.presentation.common.Event

interface IAddSubscriptionViewModel {

    val optionsLD: LiveData<AddSubscriptionOptionsDTO?>
    /**
     * Emits once per submit that reaches the repository, carrying that call's Result.
     */
    val addSubscriptionResultLD: LiveData<Event<Result<String>>>
    val isCanAddSubscriptionLD: LiveData<Boolean>
    val messageEvents: LiveData<Event<String?>>
    val selectedDistanceLD: LiveData<AddSubscriptionOptionsDTO.Type.Distance?>
    val selectedStudentLD: LiveData<AddSubscriptionOptionsDTO.Student?>
    val selectedTypeLD: LiveData<AddSubscriptionOptionsDTO.Type?>

    // LiveData for the addresses list and the selected address
    val addressesLD: LiveData<List<ProxLocation>?>
    val selectedAddressLD: LiveData<ProxLocation?>

    fun addSubscriptionClick()
    fun fetchOptions()

    fun onTypeSelected(type: AddSubscriptionOptionsDTO.Type)
    fun onDistanceSelected(distance: AddSubscriptionOptionsDTO.Type.Distance)
    /**
     * Also resets the selected address and reloads the addresses for this student.
     */
    fun onStudentSelected(student: AddSubscriptionOptionsDTO.Student)
    fun onAddressSelected(address: ProxLocation)
    val isAddressLoading: LiveData<Boolean>
    val showAddressField: LiveData<Boolean>
    val isCanSelectAddress: LiveData<Boolean>

    /**
     * True while options are loading or a submit is running.
     */
    val subscriptionAddProgress: LiveData<Boolean>
}
