/*
 * Loads messages from NftApi using a token and mirrors them into a single LiveData.
 * getMessagesList makes the network call and maps the response to domain messages. fetchMessagesLD
 * reuses it and posts the outcome to messageListLD, which observers reach through
 * getMessagesListLD.
 */
package com.evbenex.nft.data.repository.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbenex.nft.data.api.NftApi
import com.evbenex.nft.data.models.response.MessagesResponse
import com.evbenex.nft.data.repository.BaseRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.models.info_message.Message
import javax.inject.Inject

class MessageRepositoryImpl @Inject constructor(
    private val remote: NftApi,
) : BaseRepository(), MessageRepository {

    private val messageListLD = MutableLiveData<List<Message>>()

    override fun getMessagesListLD(): LiveData<List<Message>> = messageListLD

    override fun clearMessagesListLD() {
        messageListLD.postValue(emptyList())
    }

    override suspend fun fetchMessagesLD(token: String): Result<Boolean> {
        return when (val result = getMessagesList(token)) {
            is Result.Success -> {
                // postValue lets this run from a background coroutine; observers receive the
                // update later on the main thread.
                messageListLD.postValue(result.data)
                Result.Success(true)
            }
            is Result.Error -> {
                // On failure, observers see an empty list instead of stale messages, and the
                // original error is passed on unchanged.
                messageListLD.postValue(emptyList())
                result
            }
        }

    }

    override suspend fun getMessagesList(token: String): Result<List<Message>> {
        return when (val result = safeApiCall(
            call = { remote.getMessagesList(token) },
            errorMessage = "Error download messages"
        )) {
            is Result.Success -> {
                val messagesResponse: MessagesResponse = result.data
                // A null messages field becomes an empty list, so a success never carries null.
                val messages = messagesResponse.messages?.map { it.toEntity() }.orEmpty()
                Result.Success(messages)
            }

            is Result.Error -> result
        }

    }

}
