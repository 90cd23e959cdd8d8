/*
 * Injects a MainActivity with its MainActivityViewModel.Factory and its MainRouter, taking one
 * value from each stored provider per injectMembers call.
 */
package com.evbenex.nft.presentation.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityViewModel.Factory> viewModelFactoryProvider;

  private final Provider<MainRouter> mainRouterProvider;

  public MainActivity_MembersInjector(Provider<MainActivityViewModel.Factory> viewModelFactoryProvider,
      Provider<MainRouter> mainRouterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mainRouterProvider = mainRouterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityViewModel.Factory> viewModelFactoryProvider,
      Provider<MainRouter> mainRouterProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, mainRouterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The factory field is written first, then the router; each setter assigns only its own field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMainRouter(instance, mainRouterProvider.get());
  }

  public static void injectViewModelFactory(MainActivity instance,
      MainActivityViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMainRouter(MainActivity instance, MainRouter mainRouter) {
    // The field is typed as the MainRouter interface, so any binding of that interface can be
    // supplied.
    instance.mainRouter = mainRouter;
  }
}
