package com.evbenex.nft.data.models.response

/**
 * A saved address of the parent; keys match the property names, latLon included.
 */
class AutoAddressResponse(
    val label: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val latLon: String? = null
)
