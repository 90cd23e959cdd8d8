/*
 * A subscription row; proxId is nullable, and distance is kept as text.
 */
package com.evbenex.nft.domain.models.change_bus_request

data class Subscription(
    val id: Int,
    val subType: Int,
    val subName: String,
    val studentName: String,
    val distance: String,
    val studentId: Int,
    val proxId: String?,
    val label: String
)
