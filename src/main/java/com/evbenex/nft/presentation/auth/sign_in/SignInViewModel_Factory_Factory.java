/*
 * Creates SignInViewModel.Factory, the type injected into SignInFragment, from a Context and a
 * UserManager that are fetched from their providers on each get.
 */
package com.evbenex.nft.presentation.auth.sign_in;

import android.content.Context;

import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory_Factory implements Factory<SignInViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  public SignInViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SignInViewModel.Factory get() {
    // Two get calls give two distinct SignInViewModel.Factory objects, though both may hold the
    // same UserManager if its provider returns a single instance.
    return newInstance(contextProvider.get(), userManagerProvider.get());
  }

  public static SignInViewModel_Factory_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider) {
    return new SignInViewModel_Factory_Factory(contextProvider, userManagerProvider);
  }

  /**
   * Lets code outside Dagger build the factory from values it already has.
   */
  public static SignInViewModel.Factory newInstance(Context context, UserManager userManager) {
    return new SignInViewModel.Factory(context, userManager);
  }
}
