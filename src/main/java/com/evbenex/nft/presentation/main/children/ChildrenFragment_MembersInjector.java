/*
 * Sets a ChildrenFragment's vmFactory from a provider of ChildrenViewModelImpl.Factory kept since
 * construction. injectMembers fetches one value per call and passes it to the static
 * injectVmFactory, which can also be called alone with a ready factory.
 */
package com.evbenex.nft.presentation.main.children;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildrenFragment_MembersInjector implements MembersInjector<ChildrenFragment> {
  private final Provider<ChildrenViewModelImpl.Factory> vmFactoryProvider;

  public ChildrenFragment_MembersInjector(Provider<ChildrenViewModelImpl.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ChildrenFragment> create(
      Provider<ChildrenViewModelImpl.Factory> vmFactoryProvider) {
    return new ChildrenFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(ChildrenFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(ChildrenFragment instance,
      ChildrenViewModelImpl.Factory vmFactory) {
    // Needs vmFactory to be non-private so this class, in the same package, can assign it.
    instance.vmFactory = vmFactory;
  }
}
