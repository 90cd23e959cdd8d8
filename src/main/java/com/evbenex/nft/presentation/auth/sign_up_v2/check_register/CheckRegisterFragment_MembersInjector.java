/*
 * Fills a CheckRegisterFragment like the other sign-up step fragments. injectMembers takes a
 * router from its provider and writes it into the field declared on BaseAuthFragment, then takes a
 * SignUpViewModel.Factory and stores it on the fragment. Both providers are asked for values at
 * each injection, not at construction.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.check_register;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckRegisterFragment_MembersInjector implements MembersInjector<CheckRegisterFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  private final Provider<SignUpViewModel.Factory> viewModelFactoryProvider;

  public CheckRegisterFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    this.authRouterProvider = authRouterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CheckRegisterFragment> create(
      Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    return new CheckRegisterFragment_MembersInjector(authRouterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CheckRegisterFragment instance) {
    BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authRouterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CheckRegisterFragment instance,
      SignUpViewModel.Factory viewModelFactory) {
    // Direct field write with no null check; making the field private would stop this setter from
    // compiling.
    instance.viewModelFactory = viewModelFactory;
  }
}
