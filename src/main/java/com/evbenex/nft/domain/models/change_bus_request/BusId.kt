package com.evbenex.nft.domain.models.change_bus_request

/**
 * A bus choice: the value to send and the text to display.
 */
data class BusId(
    val value: String,
    val display: String
)
