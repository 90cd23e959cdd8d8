/*
 * Wraps the list of subscriptions read from the subscription key, with inherited status fields.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class SubscriptionListResponse : BaseResponse() {
    @SerializedName("subscription") val subscription: List<SubscriptionResponse>? = null
}
