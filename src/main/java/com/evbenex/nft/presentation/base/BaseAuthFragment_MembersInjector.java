/*
 * Sets the auth router on a BaseAuthFragment; the sign-up fragments' injectors reuse its static
 * injectAuthRouter instead of repeating the assignment.
 */
package com.evbenex.nft.presentation.base;

import com.evbenex.nft.presentation.auth.AuthActivityRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAuthFragment_MembersInjector implements MembersInjector<BaseAuthFragment> {
  private final Provider<AuthActivityRouter> authRouterProvider;

  public BaseAuthFragment_MembersInjector(Provider<AuthActivityRouter> authRouterProvider) {
    this.authRouterProvider = authRouterProvider;
  }

  public static MembersInjector<BaseAuthFragment> create(
      Provider<AuthActivityRouter> authRouterProvider) {
    return new BaseAuthFragment_MembersInjector(authRouterProvider);
  }

  @Override
  public void injectMembers(BaseAuthFragment instance) {
    injectAuthRouter(instance, authRouterProvider.get());
  }

  /**
   * Static, so subclass injectors can call it without building this injector; it accepts any
   * BaseAuthFragment subclass and stores the value unchecked.
   */
  public static void injectAuthRouter(BaseAuthFragment instance, AuthActivityRouter authRouter) {
    instance.authRouter = authRouter;
  }
}
