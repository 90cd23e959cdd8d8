/*
 * Maps a subscription response to Subscription, defaulting numeric ids to -1 and text to "", while
 * proxId is passed through as received.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.SubscriptionResponse
import com.evbenex.nft.domain.models.change_bus_request.Subscription

fun SubscriptionResponse.toEntity(): Subscription {
    return Subscription(
        id ?: -1,
        subType ?: -1,
        subName ?: "",
        studentName ?: "",
        distance ?: "",
        studentId ?: -1,
        proxId,
        label ?: ""
    )
}
