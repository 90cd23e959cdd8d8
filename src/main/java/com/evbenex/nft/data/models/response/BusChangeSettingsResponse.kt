/*
 * Carries bus choices from the bus_id key and automatic address entries, plus inherited status
 * fields.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class BusChangeSettingsResponse : BaseResponse() {
    @SerializedName("bus_id")
    val busId: List<BusIdResponse>? = null
    val autoAddress: List<AutoAddressResponse>? = null
}
