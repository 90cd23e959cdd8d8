/*
 * Fetches and changes the signed-in user's subscriptions through the remote API, wrapping each
 * call in safeApiCall and turning responses into domain models or plain message strings. Every
 * request reads the auth token from userManager at the moment it runs. Only the subscription list
 * is cached, in a state flow that getSubscriptions fills and clearCache empties. Add, remove and
 * edit calls leave that cache as it is, so a later getSubscriptions needs forceLoad true to show
 * their effect.
 */
package com.evbenex.nft.data.repository.subscriptions

import com.evbenex.nft.data.api.NftApi
import com.evbenex.nft.data.repository.BaseRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.AddSubscriptionDTO
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.domain.models.change_bus_request.Subscription
import com.evbenex.nft.user.UserManager

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class SubscriptionsRepositoryImpl @Inject constructor(
    val userManager: UserManager,
    private val remote: NftApi,
) : BaseRepository(), SubscriptionsRepository {

    /**
     * An empty list also means "not loaded", so a user with no subscriptions gets a network call
     * on every getSubscriptions, even with forceLoad false.
     */
    private val subscriptionsCache = MutableStateFlow(emptyList<Subscription>())

    override suspend fun getSubscriptions(forceLoad: Boolean): Result<List<Subscription>> {
        // The cache is served only when both hold: forceLoad is false and something is cached.
        if (!forceLoad && subscriptionsCache.value.isNotEmpty()) {
            return Result.Success(subscriptionsCache.value)
        }

        return when (val result = safeApiCall({
            remote.getSubscriptions(userManager.getUserAuthToken())
        }, "Error download subscriptions")) {
            is Result.Success -> {
                // A null subscription field in the response is stored as an empty list, replacing
                // whatever was cached before.
                subscriptionsCache.value = result.data.subscription?.map { it.toEntity() }.orEmpty()
                Result.Success(subscriptionsCache.value)
            }

            is Result.Error -> {
                // On failure the cache keeps its previous contents and the error is returned
                // unchanged.
                result
            }
        }
    }

    override suspend fun getAddSubscriptionOptions(): Result<AddSubscriptionOptionsDTO> {
        return when (val result =
            safeApiCall({ remote.getAddSubscriptionOptions(userManager.getUserAuthToken()) }, "Error get add subscriptions options")) {
            is Result.Success -> Result.Success(result.data.toEntity())
            is Result.Error -> result
        }
    }

    /**
     * The returned string is the server's message, or an empty string when the response has none;
     * failures are rewrapped with the same exception, and remove and edit below follow the same
     * pattern.
     */
    override suspend fun addSubscription(dto: AddSubscriptionDTO): Result<String> {
        return when (val result = safeApiCall({
            remote.addSubscription(
                authToken = userManager.getUserAuthToken(),
                studentId = dto.studentId,
                subType = dto.subType,
                proxdist = dto.proxdist,
                proxId = dto.proxId
            )
        }, "Error subscribe")) {
            is Result.Success -> Result.Success(result.data.message.orEmpty())
            is Result.Error -> Result.Error(result.exception)
        }
    }

    override suspend fun removeSubscription(subscriptionId: Int): Result<String> {
        return when (val result = safeApiCall({ remote.deleteSubscription(userManager.getUserAuthToken(), subscriptionId) },
            "Error delete subscription")) {
            is Result.Success -> Result.Success(result.data.message.orEmpty())
            is Result.Error -> Result.Error(result.exception)
        }
    }

    override suspend fun editSubscription(subscriptionId: Int, proxdist: Float): Result<String> {
        return when (val result = safeApiCall({ remote.editSubscription(userManager.getUserAuthToken(), subscriptionId, proxdist) },
            "Error edit subscription")) {
            is Result.Success -> Result.Success(result.data.message.orEmpty())
            is Result.Error -> Result.Error(result.exception)
        }
    }

    override suspend fun getProxLocations(studentId: Int): Result<List<ProxLocation>> {
        return when (val result =
            safeApiCall({ remote.getProxLocations(userManager.getUserAuthToken(), studentId) }, "Error get prox locations")) {
            is Result.Success -> Result.Success(result.data.toEntity())
            is Result.Error -> Result.Error(result.exception)
        }
    }

    /**
     * After this, the next getSubscriptions goes to the network whatever forceLoad is.
     */
    override fun clearCache() {
        subscriptionsCache.value = emptyList()
    }
}
