/*
 * Carries campus, student ID, date of birth and registration code, all as strings.
 */
package com.evbenex.nft.domain.dto

data class AddStudentDTO(
    val campusId: String,
    val studentId: String,
    val studentDOB: String,
    val regCode: String
)
