/*
 * One message, mapping the date and msg keys to clearer property names.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class MessageResponse (@SerializedName("date") val dateText: String? = null,
                       @SerializedName("msg") val messageText: String? = null)
