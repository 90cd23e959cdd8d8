/*
 * Exposes the content key's message list as messages, alongside inherited status fields.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class MessagesResponse : BaseResponse() {
    @SerializedName("content") val messages: List<MessageResponse>? = null
}
