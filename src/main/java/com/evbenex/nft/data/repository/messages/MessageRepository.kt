/*
 * Declares a message source that callers can use in two ways: observe a LiveData list refreshed by
 * fetchMessagesLD, or call getMessagesList directly to get the list back.
 */
package com.evbenex.nft.data.repository.messages

import androidx.lifecycle.LiveData
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.models.info_message.Message

interface MessageRepository {
    fun getMessagesListLD(): LiveData<List<Message>>
    fun clearMessagesListLD()
    suspend fun fetchMessagesLD(token: String): Result<Boolean>
    suspend fun getMessagesList(token: String): Result<List<Message>>


}
