/*
 * Maps a message response to Message, using "" for missing text or a missing date.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.MessageResponse
import com.evbenex.nft.domain.models.info_message.Message

fun MessageResponse.toEntity(): Message {
    return Message(
        messageText ?: "",
        dateText ?: ""
    )
}
