/*
 * Maps each location in the response to a ProxLocation, passing label and proxId through
 * unchanged. A null list yields an empty list.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.ProxLocationsResponse
import com.evbenex.nft.domain.models.ProxLocation

fun ProxLocationsResponse.toEntity(): List<ProxLocation> {
    return location?.map {
        ProxLocation(
            it.label,
            it.proxId
        )
    } ?: emptyList()
}
