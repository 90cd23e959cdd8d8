/*
 * Fills an AddChildFragment's vmFactory field with an AddChildrenViewModelImpl.Factory from a
 * provider. create or the constructor stores the provider, and each injectMembers call asks it
 * once and hands the result to injectVmFactory, which writes the field directly.
 */
package com.evbenex.nft.presentation.main.add_child;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddChildFragment_MembersInjector implements MembersInjector<AddChildFragment> {
  private final Provider<AddChildrenViewModelImpl.Factory> vmFactoryProvider;

  public AddChildFragment_MembersInjector(Provider<AddChildrenViewModelImpl.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<AddChildFragment> create(
      Provider<AddChildrenViewModelImpl.Factory> vmFactoryProvider) {
    return new AddChildFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(AddChildFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(AddChildFragment instance,
      AddChildrenViewModelImpl.Factory vmFactory) {
    // This direct assignment needs vmFactory to be non-private and visible from this package.
    instance.vmFactory = vmFactory;
  }
}
