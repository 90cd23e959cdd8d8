package com.evbenex.nft.data.repository.subscriptions;

import com.evbenex.nft.data.api.NftApi;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SubscriptionsRepositoryImpl from the user manager and the API. Every get() fetches both
 * from their providers and constructs a new repository, so reuse depends on the scope around the
 * factory.
 */
public final class SubscriptionsRepositoryImpl_Factory implements Factory<SubscriptionsRepositoryImpl> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NftApi> remoteProvider;

  public SubscriptionsRepositoryImpl_Factory(Provider<UserManager> userManagerProvider, Provider<NftApi> remoteProvider) {
    this.userManagerProvider = userManagerProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SubscriptionsRepositoryImpl get() {
    // The user manager goes first here, the reverse of the student factory's order, because it
    // follows this constructor's parameters.
    return newInstance(userManagerProvider.get(), remoteProvider.get());
  }

  public static SubscriptionsRepositoryImpl_Factory create(Provider<UserManager> userManagerProvider, Provider<NftApi> remoteProvider) {
    return new SubscriptionsRepositoryImpl_Factory(userManagerProvider, remoteProvider);
  }

  public static SubscriptionsRepositoryImpl newInstance(UserManager userManager, NftApi remote) {
    return new SubscriptionsRepositoryImpl(userManager, remote);
  }
}
