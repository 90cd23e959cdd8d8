/*
 * A saved address with a label, street, city, state, zip and latLon.
 */
package com.evbenex.nft.domain.models.change_bus_request

data class AutoAddress(
    val label: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val latLon: String
)
