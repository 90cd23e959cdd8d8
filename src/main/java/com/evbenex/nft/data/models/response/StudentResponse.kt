/*
 * One student entry with student_id read as a String; the nested StudentResponse inside
 * AddSubscriptionOptionsResponse is a separate class whose id is an Int.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class StudentResponse (@SerializedName("student_id") val studentId: String? = null,
                       @SerializedName("f_name") val firstName: String? = null,
                       @SerializedName("l_name") val lastName: String? = null,
                       @SerializedName("tag_id") val tagId: Int? = null)
