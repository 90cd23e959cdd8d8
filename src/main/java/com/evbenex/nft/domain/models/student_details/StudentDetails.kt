/*
 * A student's detail screen data: the refresh value, map URL, details and change rows.
 */
package com.evbenex.nft.domain.models.student_details

data class StudentDetails(
    val autoRefresh: Int,
    val mapUrl: String,
    val details: List<Detail>,
    val changeDetails: List<DetailChange>
)
