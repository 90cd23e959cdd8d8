/*
 * One change entry; all fields are nullable strings defaulting to null, so absent keys stay null.
 */
package com.evbenex.nft.data.models.response

class DetailChangeResponse(
    val date: String? = null,
    val route: String? = null,
    val address: String? = null,
    val latLon: String? = null,
    val note: String? = null,
    val status: String? = null,
    val subBy: String? = null
)
