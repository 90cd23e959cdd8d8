/*
 * Injects a ProfileDetailsFragment with an auth router, set on the field it inherits from
 * BaseAuthFragment, and with a SignUpViewModel.Factory. The two providers passed to the
 * constructor or create are held for the injector's lifetime and are read again on every
 * injectMembers call.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.profile_details;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileDetailsFragment_MembersInjector implements MembersInjector<ProfileDetailsFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  private final Provider<SignUpViewModel.Factory> viewModelFactoryProvider;

  public ProfileDetailsFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    this.authRouterProvider = authRouterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileDetailsFragment> create(
      Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileDetailsFragment_MembersInjector(authRouterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileDetailsFragment instance) {
    BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authRouterProvider.get());
    // Calls get on the factory provider once per injection; with an unscoped binding each fragment
    // instance therefore receives its own factory object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ProfileDetailsFragment instance,
      SignUpViewModel.Factory viewModelFactory) {
    // Static, so it can also be called directly to supply a factory without going through
    // providers.
    instance.viewModelFactory = viewModelFactory;
  }
}
