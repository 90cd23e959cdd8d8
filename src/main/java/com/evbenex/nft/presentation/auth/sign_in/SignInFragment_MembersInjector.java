/*
 * Completes a SignInFragment after it exists by writing its auth router and its
 * SignInViewModel.Factory, each taken from its provider on every injectMembers call. The router
 * goes through BaseAuthFragment_MembersInjector, as the reset-password injector does, and the view
 * model factory goes through injectVmFactory here.
 */
package com.evbenex.nft.presentation.auth.sign_in;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  private final Provider<SignInViewModel.Factory> vmFactoryProvider;

  public SignInFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignInViewModel.Factory> vmFactoryProvider) {
    this.authRouterProvider = authRouterProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignInViewModel.Factory> vmFactoryProvider) {
    return new SignInFragment_MembersInjector(authRouterProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Both fields are assigned within this single call, so the fragment should not read either one
    // until injection has run.
    BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authRouterProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(SignInFragment instance, SignInViewModel.Factory vmFactory) {
    // Requires vmFactory to be non-private, and replaces any value already stored.
    instance.vmFactory = vmFactory;
  }
}
