/*
 * Contract for the subscriptions screen: three LiveData streams it observes, and four actions it
 * calls to fetch, change, delete or start editing a subscription.
 */
package com.evbenex.nft.presentation.main.subscriptions

import androidx.lifecycle.LiveData
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.models.change_bus_request.Subscription
import com.evbenex.nft.presentation.common.Event

interface ISubscriptionsViewModel {
    val subscriptionsProgressLD: LiveData<Boolean>
    val subscriptionsLD: LiveData<List<Subscription>>
    /**
     * Wrapped in Event so each pair of distance options and target subscription is consumed once.
     */
    val editSubscription: LiveData<Event<Pair<List<AddSubscriptionOptionsDTO.Type.Distance>, Subscription>>>
    fun fetchSubscriptions()
    fun updateSubscription(
        subscription: Subscription,
        distance: AddSubscriptionOptionsDTO.Type.Distance
    )

    fun deleteSubscription(subscriptionId: Int)
    fun editSubscription(subscription: Subscription)
}
