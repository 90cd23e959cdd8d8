/*
 * Wraps the campus list from the campus key with the inherited result fields.
 */
package com.evbenex.nft.data.models.response

class CampusListResponse : BaseResponse() {
    val campus: List<CampusResponse>? = null
}
