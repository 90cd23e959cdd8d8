/*
 * Fills the router field of an AuthActivity that already exists with an AuthActivityRouter from
 * the provider, since Dagger does not construct the activity itself.
 */
package com.evbenex.nft.presentation.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AuthActivityRouter> routerProvider;

  public AuthActivity_MembersInjector(Provider<AuthActivityRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AuthActivity> create(Provider<AuthActivityRouter> routerProvider) {
    return new AuthActivity_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(AuthActivity instance, AuthActivityRouter router) {
    // Direct field write, so router cannot be private for this to compile, and any earlier value
    // is overwritten.
    instance.router = router;
  }
}
