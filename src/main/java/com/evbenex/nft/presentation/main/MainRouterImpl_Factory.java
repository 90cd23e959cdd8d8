/*
 * Creates MainRouterImpl objects bound to a MainActivity: get asks the activity provider for the
 * activity and passes it to the MainRouterImpl constructor, so each call yields a new router
 * wrapping whatever activity the provider returns.
 */
package com.evbenex.nft.presentation.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRouterImpl_Factory implements Factory<MainRouterImpl> {
  private final Provider<MainActivity> activityProvider;

  public MainRouterImpl_Factory(Provider<MainActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MainRouterImpl get() {
    return newInstance(activityProvider.get());
  }

  public static MainRouterImpl_Factory create(Provider<MainActivity> activityProvider) {
    return new MainRouterImpl_Factory(activityProvider);
  }

  /**
   * Static form for callers that already hold the activity.
   */
  public static MainRouterImpl newInstance(MainActivity activity) {
    return new MainRouterImpl(activity);
  }
}
