/*
 * Creates AddSubscriptionViewModel.Factory objects from a SubscriptionsRepository and a
 * GetAvailableAddresses. The constructor keeps both providers, and get fetches the repository and
 * then the GetAvailableAddresses value. newInstance feeds them to the Factory constructor,
 * producing a new Factory on each call.
 */
package com.evbenex.nft.presentation.main.subscriptions.add_subscription;

import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository;
import com.evbenex.nft.domain.usecase.GetAvailableAddresses;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSubscriptionViewModel_Factory_Factory implements Factory<AddSubscriptionViewModel.Factory> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  /**
   * Supplies the GetAvailableAddresses object that newInstance passes as the Factory's second
   * argument.
   */
  private final Provider<GetAvailableAddresses> availableAddressesProvider;

  public AddSubscriptionViewModel_Factory_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<GetAvailableAddresses> availableAddressesProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.availableAddressesProvider = availableAddressesProvider;
  }

  @Override
  public AddSubscriptionViewModel.Factory get() {
    // Each dependency is requested once per get, repository first, in the order newInstance
    // expects.
    return newInstance(subscriptionsRepositoryProvider.get(), availableAddressesProvider.get());
  }

  public static AddSubscriptionViewModel_Factory_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<GetAvailableAddresses> availableAddressesProvider) {
    return new AddSubscriptionViewModel_Factory_Factory(subscriptionsRepositoryProvider, availableAddressesProvider);
  }

  public static AddSubscriptionViewModel.Factory newInstance(
      SubscriptionsRepository subscriptionsRepository, GetAvailableAddresses availableAddresses) {
    // Argument order must match the Factory constructor: repository first, then
    // GetAvailableAddresses.
    return new AddSubscriptionViewModel.Factory(subscriptionsRepository, availableAddresses);
  }
}
