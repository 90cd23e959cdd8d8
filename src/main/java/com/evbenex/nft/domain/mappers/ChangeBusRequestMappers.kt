/*
 * Maps bus-change settings responses to domain models. Each list of auto addresses and bus IDs
 * becomes its entity list, and each missing text field becomes "".
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.AutoAddressResponse
import com.evbenex.nft.data.models.response.BusChangeSettingsResponse
import com.evbenex.nft.data.models.response.BusIdResponse
import com.evbenex.nft.domain.models.change_bus_request.AutoAddress
import com.evbenex.nft.domain.models.change_bus_request.BusId
import com.evbenex.nft.domain.models.change_bus_request.ChangeBusRequestSettings

/**
 * The receiver itself may be null. A null response, like a null list inside it, yields
 * ChangeBusRequestSettings with empty lists.
 */
fun BusChangeSettingsResponse?.toEntity(): ChangeBusRequestSettings {
    val autoAddress = this?.autoAddress?.map { it.toEntity() } ?: emptyList()
    val busId = this?.busId?.map { it.toEntity() } ?: emptyList()
    return ChangeBusRequestSettings(
        autoAddress,
        busId
    )
}

/**
 * latLon stays a single string and is not parsed into coordinates here.
 */
fun AutoAddressResponse.toEntity(): AutoAddress {
    return AutoAddress(
        label ?: "",
        address ?: "",
        city ?: "",
        state ?: "",
        zip ?: "",
        latLon ?: ""
    )
}

fun BusIdResponse.toEntity(): BusId {
    return BusId(
        value ?: "",
        display ?: ""
    )
}
