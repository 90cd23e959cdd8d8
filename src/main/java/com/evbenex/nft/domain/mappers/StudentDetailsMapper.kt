/*
 * Maps a student-details response into StudentDetails, converting the detail and change-detail
 * lists item by item through the two mappers below. Every nullable field is defaulted, so missing
 * text becomes "" and missing lists become empty.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.DetailChangeResponse
import com.evbenex.nft.data.models.response.DetailResponse
import com.evbenex.nft.data.models.response.StudentDetailResponse
import com.evbenex.nft.domain.models.student_details.Detail
import com.evbenex.nft.domain.models.student_details.DetailChange
import com.evbenex.nft.domain.models.student_details.StudentDetails

fun StudentDetailResponse.toEntity(): StudentDetails {
    // A missing autoRefresh becomes 0, not the -1 that the other numeric fields in these mappers
    // use.
    val autoRefresh = autoRefresh ?: 0
    val map = map ?: ""
    val detail = detail?.map { it.toEntity() } ?: emptyList()
    val changeDetail = changeDetail?.map { it.toEntity() } ?: emptyList()

    return StudentDetails(
        autoRefresh,
        map,
        detail,
        changeDetail
    )
}

fun DetailResponse.toEntity(): Detail {
    return Detail(
        dateTime ?: "",
        alert ?: "",
        description ?: "",
        busName ?: ""
    )
}

/**
 * All seven fields are text, so each missing one becomes "". The positional order must match
 * DetailChange's constructor.
 */
fun DetailChangeResponse.toEntity(): DetailChange {
    return DetailChange(
        date ?: "",
        route ?: "",
        address ?: "",
        latLon ?: "",
        note ?: "",
        status ?: "",
        subBy ?: ""
    )
}
