/*
 * Holds the choices offered when adding a subscription: the students it may cover and the
 * subscription types, each with its own distance options.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class AddSubscriptionOptionsResponse : BaseResponse() {
    val helpInfo: String? = null
    val student: List<StudentResponse>? = null
    val subscription: List<SubscriptionTypeResponse>? = null

    class SubscriptionTypeResponse {
        val id: Int? = null
        @SerializedName("sub_type")
        val subType: Int? = null
        @SerializedName("sub_name")
        val subName: String? = null
        val distance: List<Distance>? = null

        class Distance {
            /**
             * Each option pairs the text to show with its Float value; either is null when its key
             * is missing.
             */
            val display: String? = null
            val value: Float? = null
        }
    }
    class StudentResponse {
        val id: Int? = null
        @SerializedName("f_name")
        val fName: String? = null
        @SerializedName("l_name")
        val lName: String? = null
    }
}
