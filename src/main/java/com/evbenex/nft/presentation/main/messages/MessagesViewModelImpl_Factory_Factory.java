/*
 * Produces MessagesViewModelImpl.Factory objects that combine a MessageRepository with a
 * UserManager. Both providers are held from construction, and each get draws one value from each,
 * repository first. newInstance passes them to the Factory constructor, giving a new Factory per
 * call.
 */
package com.evbenex.nft.presentation.main.messages;

import com.evbenex.nft.data.repository.messages.MessageRepository;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModelImpl_Factory_Factory implements Factory<MessagesViewModelImpl.Factory> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public MessagesViewModelImpl_Factory_Factory(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public MessagesViewModelImpl.Factory get() {
    // Java evaluates arguments left to right, so the message repository provider is queried before
    // the user manager provider.
    return newInstance(messageRepositoryProvider.get(), userManagerProvider.get());
  }

  public static MessagesViewModelImpl_Factory_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new MessagesViewModelImpl_Factory_Factory(messageRepositoryProvider, userManagerProvider);
  }

  /**
   * Usable without providers when both dependencies already exist.
   */
  public static MessagesViewModelImpl.Factory newInstance(
      MessageRepository messageRepository, UserManager userManager) {
    return new MessagesViewModelImpl.Factory(messageRepository, userManager);
  }
}
