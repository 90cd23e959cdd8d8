/*
 * Maps one campus entry, reading its id and name from the snake_case keys campus_id and
 * campus_name.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class CampusResponse {
    @SerializedName("campus_id")
    val campusId: Int? = null
    @SerializedName("campus_name")
    val campusName: String? = null
}
