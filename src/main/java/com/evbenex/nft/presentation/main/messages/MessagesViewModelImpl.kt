/*
 * Backs the messages screen with a message-list LiveData taken from the repository and a loading
 * flag that brackets each fetch. Each fetch reads the auth token from the user manager at call
 * time and passes it to the repository. A failed result is shown as a dialog through the optional
 * router.
 */
package com.evbenex.nft.presentation.main.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.messages.MessageRepository
import com.evbenex.nft.domain.models.info_message.Message
import com.evbenex.nft.presentation.main.MainRouter
import com.evbenex.nft.user.UserManager
import kotlinx.coroutines.launch
import javax.inject.Inject

class MessagesViewModelImpl(
    private val messageRepository: MessageRepository,
    private val userManager: UserManager,
) : ViewModel(), MessagesViewModel {

    var mainRouter: MainRouter? = null

    private val _loadMessagesStateLD = MutableLiveData<Boolean>()
    override val loadMessagesStateLD: LiveData<Boolean>
        get() = _loadMessagesStateLD

    /**
     * Obtained once at construction. This class never writes the list; it only exposes what the
     * repository's LiveData emits.
     */
    override val messageListLD: LiveData<List<Message>> = messageRepository.getMessagesListLD()

    override fun fetchMessageList() {
        viewModelScope.launch {
            _loadMessagesStateLD.value = true
            // authToken is a getter, so a token changed in the user manager is used by the next
            // fetch.
            val result = messageRepository.fetchMessagesLD(authToken)
            if (result is Result.Error) {
                mainRouter?.showMessageDialog(result.exception.message ?: "")
            }
            // Reset after both success and error results; the fragment relies on this to stop its
            // refresh spinner.
            _loadMessagesStateLD.value = false
        }
    }

    override val authToken: String
        get() = userManager.getUserAuthToken()

    class Factory @Inject constructor(
        private val messageRepository: MessageRepository,
        private val userManager: UserManager,
    ) : ViewModelProvider.Factory {

        // modelClass is not checked, so any requested class gets this implementation.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MessagesViewModelImpl(messageRepository, userManager) as T
        }
    }
}
