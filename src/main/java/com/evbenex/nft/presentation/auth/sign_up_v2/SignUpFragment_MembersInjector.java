/*
 * Injects only a SignUpViewModel.Factory into SignUpFragment; unlike the sign-in and
 * reset-password injectors, it sets no auth router and never calls the base fragment injector.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpViewModel.Factory> viewModelFactoryProvider;

  public SignUpFragment_MembersInjector(
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    return new SignUpFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SignUpFragment instance,
      SignUpViewModel.Factory viewModelFactory) {
    // Direct write to viewModelFactory, so the field must be accessible from this package, and any
    // earlier value is replaced.
    instance.viewModelFactory = viewModelFactory;
  }
}
