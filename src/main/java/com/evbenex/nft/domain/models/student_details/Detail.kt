package com.evbenex.nft.domain.models.student_details

data class Detail(
    val dateTime: String,
    val alertMessage: String,
    val description: String,
    val busName: String
) {
    /** A row is worth showing when it has a time, a description or a bus name. */
    fun isValid() = dateTime.isNotBlank() || description.isNotBlank() || busName.isNotBlank()
}
