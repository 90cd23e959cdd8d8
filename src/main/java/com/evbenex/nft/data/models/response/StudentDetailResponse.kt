/*
 * Collects a student's map string, tag details, change details and an autoRefresh integer,
 * renaming the tag and change keys to clearer properties.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class StudentDetailResponse : BaseResponse() {
    val map: String? = null
    @SerializedName("tag") val detail: List<DetailResponse>? = null
    @SerializedName("change") val changeDetail: List<DetailChangeResponse>? = null
    val autoRefresh: Int? = null
}
