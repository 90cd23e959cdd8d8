/*
 * Subscription request; proxdist and proxId default to null when omitted.
 */
package com.evbenex.nft.domain.dto

class AddSubscriptionDTO(
    val studentId: Int,
    val subType: Int,
    val proxdist: Float? = null,
    val proxId: String? = null,
)
