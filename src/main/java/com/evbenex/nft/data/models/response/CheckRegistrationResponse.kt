package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class CheckRegistrationResponse :BaseResponse() {

    @SerializedName("student_id")
    val studentId: Int? =null
    @SerializedName("campus_id")
    val campusId: Int? =null
    /**
     * This reads the co_id key, the same one UserResponse.coId reads.
     */
    @SerializedName("co_id")
    val coId: Int? =null

}
