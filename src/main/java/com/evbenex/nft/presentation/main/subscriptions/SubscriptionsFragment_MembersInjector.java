/*
 * Assigns a SubscriptionsViewModel.Factory to a SubscriptionsFragment's vmFactory field. create
 * and the constructor only keep the provider, and nothing is fetched until injectMembers runs,
 * which takes one value and hands it to injectVmFactory.
 */
package com.evbenex.nft.presentation.main.subscriptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
  private final Provider<SubscriptionsViewModel.Factory> vmFactoryProvider;

  public SubscriptionsFragment_MembersInjector(
      Provider<SubscriptionsViewModel.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<SubscriptionsFragment> create(
      Provider<SubscriptionsViewModel.Factory> vmFactoryProvider) {
    return new SubscriptionsFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionsFragment instance) {
    // Until this call the fragment's vmFactory keeps whatever value it had before, so injection
    // has to happen before the field is read.
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(SubscriptionsFragment instance,
      SubscriptionsViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
