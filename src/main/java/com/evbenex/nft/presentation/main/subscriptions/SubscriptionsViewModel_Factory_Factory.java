/*
 * Builds SubscriptionsViewModel.Factory objects around a SubscriptionsRepository. get asks the
 * stored provider for a repository and passes it to newInstance, which invokes the Factory
 * constructor, so two get calls give two distinct Factory objects even if they share one
 * repository.
 */
package com.evbenex.nft.presentation.main.subscriptions;

import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsViewModel_Factory_Factory implements Factory<SubscriptionsViewModel.Factory> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public SubscriptionsViewModel_Factory_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  @Override
  public SubscriptionsViewModel.Factory get() {
    return newInstance(subscriptionsRepositoryProvider.get());
  }

  public static SubscriptionsViewModel_Factory_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    // Makes a new wrapper on each create call; the provider reference itself is shared, not
    // copied.
    return new SubscriptionsViewModel_Factory_Factory(subscriptionsRepositoryProvider);
  }

  public static SubscriptionsViewModel.Factory newInstance(
      SubscriptionsRepository subscriptionsRepository) {
    return new SubscriptionsViewModel.Factory(subscriptionsRepository);
  }
}
