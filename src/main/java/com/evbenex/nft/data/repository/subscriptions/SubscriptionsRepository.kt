package com.evbenex.nft.data.repository.subscriptions

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.AddSubscriptionDTO
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.domain.models.change_bus_request.Subscription

/**
 * Suspending subscription operations; each returns a Result wrapper that callers must unwrap
 * instead of using the value directly.
 */
interface SubscriptionsRepository {

    /**
     * Get subscription list
     * @param forceLoad Force loading of the data, true by default
     */
    suspend fun getSubscriptions(forceLoad: Boolean = true): Result<List<Subscription>>

    /**
     * Remove subscription
     */
    suspend fun removeSubscription(subscriptionId: Int): Result<String>

    /**
     * Add subscription
     */
    suspend fun addSubscription(addSubscription: AddSubscriptionDTO): Result<String>

    /**
     * Get all available options for subscriptions
     */
    suspend fun getAddSubscriptionOptions(): Result<AddSubscriptionOptionsDTO>

    /**
     * Edit Subscription
     */
    suspend fun editSubscription(subscriptionId: Int, proxdist: Float): Result<String>

    /**
     * Get Proximity Locations
     */
    suspend fun getProxLocations(studentId: Int): Result<List<ProxLocation>>

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun clearCache()
}
