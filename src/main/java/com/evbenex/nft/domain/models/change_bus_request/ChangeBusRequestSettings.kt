/*
 * Saved addresses and bus choices offered for a bus-change request.
 */
package com.evbenex.nft.domain.models.change_bus_request

data class ChangeBusRequestSettings(
    val autoAddress: List<AutoAddress>,
    val busId: List<BusId>
)
