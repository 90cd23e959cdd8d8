/*
 * Sets the injectable fields of a CampusListFragment for Dagger: the auth router field it inherits
 * from BaseAuthFragment and its own SignUpViewModel.Factory field. Both providers are kept from
 * construction, and each injectMembers call asks each of them for one value, so whether fragments
 * share a router or factory depends on how those providers are bound.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.campus_list;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel;
import com.evbenex.nft.presentation.base.BaseAuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampusListFragment_MembersInjector implements MembersInjector<CampusListFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  private final Provider<SignUpViewModel.Factory> viewModelFactoryProvider;

  public CampusListFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    this.authRouterProvider = authRouterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampusListFragment> create(
      Provider<AuthActivityRouter> authRouterProvider,
      Provider<SignUpViewModel.Factory> viewModelFactoryProvider) {
    return new CampusListFragment_MembersInjector(authRouterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampusListFragment instance) {
    // The inherited field is written through the base injector's static setter, so only one place
    // knows how that parent field is filled.
    BaseAuthFragment_MembersInjector.injectAuthRouter(instance, authRouterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CampusListFragment instance,
      SignUpViewModel.Factory viewModelFactory) {
    // Plain assignment with no null check; it only compiles while the field is visible from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
