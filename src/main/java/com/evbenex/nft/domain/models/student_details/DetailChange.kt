/*
 * One past change request, with its date, route, address, status and submitter.
 */
package com.evbenex.nft.domain.models.student_details

data class DetailChange(
    val date: String,
    val route: String,
    val address: String,
    val latLon: String,
    val note: String,
    val status: String,
    val subBy: String
)
