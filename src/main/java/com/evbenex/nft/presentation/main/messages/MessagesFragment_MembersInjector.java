/*
 * Injects a MessagesViewModelImpl.Factory into a MessagesFragment's vmFactory field. injectMembers
 * takes one value from the provider held since construction and writes it through injectVmFactory,
 * the same step used when the factory is already at hand.
 */
package com.evbenex.nft.presentation.main.messages;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesFragment_MembersInjector implements MembersInjector<MessagesFragment> {
  private final Provider<MessagesViewModelImpl.Factory> vmFactoryProvider;

  public MessagesFragment_MembersInjector(
      Provider<MessagesViewModelImpl.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<MessagesFragment> create(
      Provider<MessagesViewModelImpl.Factory> vmFactoryProvider) {
    return new MessagesFragment_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(MessagesFragment instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(MessagesFragment instance,
      MessagesViewModelImpl.Factory vmFactory) {
    // A plain field write with no null check, so a null from the provider is stored as is.
    instance.vmFactory = vmFactory;
  }
}
