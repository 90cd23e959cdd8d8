/*
 * Holds the state of the subscriptions screen. It loads the list from the repository when created,
 * runs every action in viewModelScope and reports results through three LiveData fields. Delete
 * and update call the repository and, on success, reload through fetchSubscriptions, which owns
 * the list and the progress flag. Repository errors are dropped without any message. Edit only
 * fetches the options and emits a one-shot Event for the view to act on.
 */
package com.evbenex.nft.presentation.main.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.models.change_bus_request.Subscription
import com.evbenex.nft.presentation.common.Event
import javax.inject.Inject
import kotlinx.coroutines.launch

class SubscriptionsViewModel(
    private val subscriptionsRepository: SubscriptionsRepository
) : ViewModel(), ISubscriptionsViewModel {
    override val subscriptionsProgressLD = MutableLiveData<Boolean>()
    override val subscriptionsLD = MutableLiveData<List<Subscription>>()
    /**
     * Carries the distance choices of the option type whose subType is 10, paired with the
     * subscription being edited. It is wrapped in Event so the view handles it once.
     */
    override val editSubscription =
        MutableLiveData<Event<Pair<List<AddSubscriptionOptionsDTO.Type.Distance>, Subscription>>>()

    init {
        fetchSubscriptions()
    }

    override fun deleteSubscription(subscriptionId: Int) {
        viewModelScope.launch {
            subscriptionsProgressLD.postValue(true)
            // On error nothing is posted, so the shown list stays as it was. On success the list
            // is reloaded from the repository, and the reload ends the progress.
            when (subscriptionsRepository.removeSubscription(subscriptionId)) {
                is Result.Success -> return@launch fetchSubscriptions()
                is Result.Error -> {}
            }
            subscriptionsProgressLD.postValue(false)
        }
    }

    override fun fetchSubscriptions() {
        viewModelScope.launch {
            subscriptionsProgressLD.postValue(true)
            // On error the last posted list stays as it was, but progress is still turned off
            // below.
            when (val result = subscriptionsRepository.getSubscriptions()) {
                is Result.Success -> subscriptionsLD.postValue(result.data)
                is Result.Error -> {}
            }
            subscriptionsProgressLD.postValue(false)
        }
    }

    override fun editSubscription(subscription: Subscription) {
        viewModelScope.launch {
            subscriptionsProgressLD.value = true
            // first throws when no option type has subType 10, so the coroutine ends and the
            // progress reset below is skipped.
            when (val result = subscriptionsRepository.getAddSubscriptionOptions()) {
                is Result.Success -> editSubscription.value =
                    Event(
                        result.data.subscriptions.first { it.subType == 10 }.distance to subscription
                    )
                else -> {}
            }
            subscriptionsProgressLD.value = false
        }
    }

    override fun updateSubscription(
        subscription: Subscription,
        distance: AddSubscriptionOptionsDTO.Type.Distance
    ) {
        viewModelScope.launch {
            // No progress is shown during this call itself; only the reload on success toggles it.
            when (
                subscriptionsRepository.editSubscription(subscription.id, distance.value)) {
                is Result.Success -> fetchSubscriptions()
                else -> {}
            }
        }
    }

    @ActivityScope
    class Factory @Inject constructor(
        private val subscriptionsRepository: SubscriptionsRepository
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so any requested class gets a SubscriptionsViewModel cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionsViewModel(subscriptionsRepository) as T
        }
    }
}
