/*
 * Plain holder of three Int IDs: student, campus and coId.
 */
package com.evbenex.nft.domain.dto

class CheckRegisterDTO(
    val studentId: Int,
    val campusId: Int,
    val coId: Int,
)
