/*
 * Builds MessageRepositoryImpl for the dependency graph. Every get() asks the provider for the API
 * and creates a fresh repository; newInstance does the same for a caller that already holds an
 * API.
 */
package com.evbenex.nft.data.repository.messages;

import com.evbenex.nft.data.api.NftApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepositoryImpl_Factory implements Factory<MessageRepositoryImpl> {
  private final Provider<NftApi> remoteProvider;

  public MessageRepositoryImpl_Factory(Provider<NftApi> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public MessageRepositoryImpl get() {
    return newInstance(remoteProvider.get());
  }

  public static MessageRepositoryImpl_Factory create(Provider<NftApi> remoteProvider) {
    return new MessageRepositoryImpl_Factory(remoteProvider);
  }

  public static MessageRepositoryImpl newInstance(NftApi remote) {
    return new MessageRepositoryImpl(remote);
  }
}
