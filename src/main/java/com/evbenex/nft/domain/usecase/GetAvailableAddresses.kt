/*
 * Builds the list of prox locations a student can still choose. It fetches the subscriptions and
 * the student's locations from the repository, then drops every location the student is already
 * subscribed to with subType 10.
 */
package com.evbenex.nft.domain.usecase

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.dataOrNull
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.domain.models.change_bus_request.Subscription

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetAvailableAddresses @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {

    suspend operator fun invoke(studentId: Int): Result<List<ProxLocation>> {

        // If the subscriptions fetch fails, it is treated as an empty list, so nothing is filtered
        // out and the call does not fail.
        val subscriptions = subscriptionsRepository.getSubscriptions(false).dataOrNull() ?: emptyList()

        return when (val locationsResult = subscriptionsRepository.getProxLocations(studentId)) {
            is Result.Error -> locationsResult
            is Result.Success -> {
                val availableLocations =
                    getUnassignedLocations(studentId, subscriptions, locationsResult.data)
                // An empty filtered list is returned as an error, so callers never get a Success
                // holding an empty list.
                if (availableLocations.isNotEmpty()) Result.Success(availableLocations)
                else Result.Error(Exception("No Locations assigned to a route"))
            }
        }
    }

    private fun getUnassignedLocations(
        studentId: Int,
        subscriptions: List<Subscription>,
        locations: List<ProxLocation>
    ): List<ProxLocation> {
        // A location is dropped only when a single subscription matches on all three: the same
        // student, subType 10 and the same proxId. For example, locations with proxId 3 and 5 plus
        // one such subscription for proxId 3 leave only 5.
        return locations.filterNot { location ->
            subscriptions.any { subscription ->
                subscription.studentId == studentId && subscription.subType == 10 && subscription.proxId == location.proxId
            }
        }
    }
}
