/*
 * Sets an AddSubscriptionFragment's vmFactory to an AddSubscriptionViewModel.Factory. The provider
 * passed to create is stored once, and every injectMembers call fetches a value from it and writes
 * it via injectVmFactory, so injecting the same fragment twice replaces the field with the second
 * value.
 */
package com.evbenex.nft.presentation.main.subscriptions.add_subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSubscriptionFragment_MembersInjector implements MembersInjector<AddSubscriptionFragment> {
  private final Provider<AddSubscriptionViewModel.Factory> vmFactoryProvider;

  public AddSubscriptionFragment_MembersInjector(
      Provider<AddSubscriptionViewModel.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<AddSubscriptionFragment> create(
      Provider<AddSubscriptionViewModel.Factory> vmFactoryProvider) {
    return new AddSubscriptionFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(AddSubscriptionFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(AddSubscriptionFragment instance,
      AddSubscriptionViewModel.Factory vmFactory) {
    // Needs vmFactory to be non-private so it can be set from this package.
    instance.vmFactory = vmFactory;
  }
}
