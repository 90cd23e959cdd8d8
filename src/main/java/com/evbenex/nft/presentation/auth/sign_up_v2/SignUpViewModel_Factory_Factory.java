/*
 * Builds SignUpViewModel.Factory, injected into SignUpFragment, from three dependencies: a
 * Context, an AppRepository and a UserManager. It combines the inputs of the reset-password
 * factory (context plus repository) and the sign-in factory (context plus user manager), with each
 * value taken from its own provider.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2;

import android.content.Context;

import com.evbenex.nft.data.repository.AppRepository;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory_Factory implements Factory<SignUpViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public SignUpViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<UserManager> userManagerProvider) {
    this.contextProvider = contextProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SignUpViewModel.Factory get() {
    // Providers are queried in context, repository, user manager order to match the constructor
    // parameters, and each call makes a new factory.
    return newInstance(contextProvider.get(), appRepositoryProvider.get(), userManagerProvider.get());
  }

  public static SignUpViewModel_Factory_Factory create(Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<UserManager> userManagerProvider) {
    return new SignUpViewModel_Factory_Factory(contextProvider, appRepositoryProvider, userManagerProvider);
  }

  public static SignUpViewModel.Factory newInstance(Context context, AppRepository appRepository,
      UserManager userManager) {
    // Direct construction path for callers that already hold all three values, bypassing the
    // providers entirely.
    return new SignUpViewModel.Factory(context, appRepository, userManager);
  }
}
