/*
 * One detail entry; of its four nullable strings only the bus name reads a snake_case key,
 * bus_name.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class DetailResponse(
    val dateTime: String? = null,
    val alert: String? = null,
    val description: String? = null,
    @SerializedName("bus_name")
    val busName: String? = null
)
