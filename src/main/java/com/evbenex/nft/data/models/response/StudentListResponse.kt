/*
 * Reads the student key's list into students alongside the inherited status fields.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class StudentListResponse : BaseResponse() {
    @SerializedName("student") val students: List<StudentResponse>? = null
}
