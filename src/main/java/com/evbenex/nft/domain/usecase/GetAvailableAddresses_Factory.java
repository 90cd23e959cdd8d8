/*
 * Builds GetAvailableAddresses objects for Dagger, passing in a SubscriptionsRepository taken from
 * the injected provider each time one is requested.
 */
package com.evbenex.nft.domain.usecase;

import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAvailableAddresses_Factory implements Factory<GetAvailableAddresses> {
  /**
   * This provider is asked again on every get call, so whether the repository is shared or fresh
   * depends on how the provider is bound.
   */
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public GetAvailableAddresses_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  @Override
  public GetAvailableAddresses get() {
    return newInstance(subscriptionsRepositoryProvider.get());
  }

  public static GetAvailableAddresses_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new GetAvailableAddresses_Factory(subscriptionsRepositoryProvider);
  }

  /**
   * Static path that skips providers, so callers can build the use case directly from a repository
   * they already hold.
   */
  public static GetAvailableAddresses newInstance(
      SubscriptionsRepository subscriptionsRepository) {
    return new GetAvailableAddresses(subscriptionsRepository);
  }
}
