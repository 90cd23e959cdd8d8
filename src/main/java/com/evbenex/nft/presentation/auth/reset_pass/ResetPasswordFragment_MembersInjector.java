/*
 * Injects two fields into a ResetPasswordFragment: the auth router, set through
 * BaseAuthFragment_MembersInjector, and the view model factory, set here. Each injectMembers call
 * pulls values from both providers again.
 */
package com.evbenex.nft.presentation.auth.reset_pass;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  private final Provider<ResetPasswordViewModel.Factory> vmFactoryProvider;

  public ResetPasswordFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider,
      Provider<ResetPasswordViewModel.Factory> vmFactoryProvider) {
    this.authRouterProvider = authRouterProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<AuthActivityRouter> authRouterProvider,
      Provider<ResetPasswordViewModel.Factory> vmFactoryProvider) {
    return new ResetPasswordFragment_MembersInjector(authRouterProvider, vmFactoryProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    // The router goes through the base fragment's injector, the same path SignInFragment's
    // injector uses, before the fragment's own factory field is set; the two writes touch separate
    // fields.
    BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authRouterProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(ResetPasswordFragment instance,
      ResetPasswordViewModel.Factory vmFactory) {
    // Plain field assignment, so vmFactory must be reachable from this package, and any prior
    // value is replaced.
    instance.vmFactory = vmFactory;
  }
}
