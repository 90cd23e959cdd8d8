/*
 * One subscription entry whose eight fields all default to null; unlike the options payload,
 * distance here is a single string, and the student appears as studentName plus an Int student_id.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class SubscriptionResponse (
    val id: Int? = null,
    @SerializedName("sub_type") val subType: Int? = null,
    @SerializedName("sub_name") val subName: String? = null,
    @SerializedName("studentName") val studentName: String? = null,
    @SerializedName("distance") val distance: String? = null,
    @SerializedName("student_id") val studentId: Int? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("prox_id") val proxId: String? = null
)
