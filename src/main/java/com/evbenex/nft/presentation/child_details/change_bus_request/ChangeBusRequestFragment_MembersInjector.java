/*
 * Injects the ChangeBusRequestViewModel.Factory that a ChangeBusRequestFragment uses, reading it
 * from the provider given to the constructor or to create.
 */
package com.evbenex.nft.presentation.child_details.change_bus_request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBusRequestFragment_MembersInjector implements MembersInjector<ChangeBusRequestFragment> {
  private final Provider<ChangeBusRequestViewModel.Factory> vmFactoryProvider;

  public ChangeBusRequestFragment_MembersInjector(
      Provider<ChangeBusRequestViewModel.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ChangeBusRequestFragment> create(
      Provider<ChangeBusRequestViewModel.Factory> vmFactoryProvider) {
    return new ChangeBusRequestFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(ChangeBusRequestFragment instance) {
    // One provider lookup per call; injecting the same fragment twice overwrites vmFactory with
    // whatever the provider returns the second time.
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(ChangeBusRequestFragment instance,
      ChangeBusRequestViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
