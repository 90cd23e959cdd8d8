/*
 * Builds AuthActivityRouterImpl objects tied to the AuthActivity that the provider returns when
 * get is called.
 */
package com.evbenex.nft.presentation.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthActivityRouterImpl_Factory implements Factory<AuthActivityRouterImpl> {
  private final Provider<AuthActivity> activityProvider;

  public AuthActivityRouterImpl_Factory(Provider<AuthActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AuthActivityRouterImpl get() {
    // A fresh router is made on every call, each wrapping whichever activity the provider supplies
    // at that moment.
    return newInstance(activityProvider.get());
  }

  public static AuthActivityRouterImpl_Factory create(Provider<AuthActivity> activityProvider) {
    return new AuthActivityRouterImpl_Factory(activityProvider);
  }

  public static AuthActivityRouterImpl newInstance(AuthActivity activity) {
    return new AuthActivityRouterImpl(activity);
  }
}
