/*
 * Contract the messages screen uses: a loading flag, the message list, the current auth token and
 * a fetch trigger.
 */
package com.evbenex.nft.presentation.main.messages

import androidx.lifecycle.LiveData
import com.evbenex.nft.domain.models.info_message.Message

interface MessagesViewModel {
    val loadMessagesStateLD: LiveData<Boolean>

    val messageListLD: LiveData<List<Message>>

    val authToken: String

    fun fetchMessageList()
}
