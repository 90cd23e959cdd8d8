/*
 * Provides MainActivityViewModel.Factory objects that carry a UserManager and a
 * ValidateDeleteAccountConfirmationUseCase. Each get asks both providers for their current value
 * and builds a new Factory through newInstance; nothing is cached here, so any sharing comes from
 * the providers' own bindings.
 */
package com.evbenex.nft.presentation.main;

import com.evbenex.nft.domain.usecase.ValidateDeleteAccountConfirmationUseCase;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory_Factory implements Factory<MainActivityViewModel.Factory> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ValidateDeleteAccountConfirmationUseCase> validateDeleteAccountConfirmationUseCaseProvider;

  public MainActivityViewModel_Factory_Factory(Provider<UserManager> userManagerProvider,
      Provider<ValidateDeleteAccountConfirmationUseCase> validateDeleteAccountConfirmationUseCaseProvider) {
    this.userManagerProvider = userManagerProvider;
    this.validateDeleteAccountConfirmationUseCaseProvider = validateDeleteAccountConfirmationUseCaseProvider;
  }

  @Override
  public MainActivityViewModel.Factory get() {
    // The user manager is resolved before the validation use case, following Java's left-to-right
    // argument order; an exception from either provider propagates and nothing is built.
    return newInstance(userManagerProvider.get(), validateDeleteAccountConfirmationUseCaseProvider.get());
  }

  public static MainActivityViewModel_Factory_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<ValidateDeleteAccountConfirmationUseCase> validateDeleteAccountConfirmationUseCaseProvider) {
    return new MainActivityViewModel_Factory_Factory(userManagerProvider, validateDeleteAccountConfirmationUseCaseProvider);
  }

  /**
   * Usable without Dagger, for example in tests, by passing a UserManager and a use case directly;
   * both are forwarded to the constructor in the same order.
   */
  public static MainActivityViewModel.Factory newInstance(UserManager userManager,
      ValidateDeleteAccountConfirmationUseCase validateDeleteAccountConfirmationUseCase) {
    return new MainActivityViewModel.Factory(userManager, validateDeleteAccountConfirmationUseCase);
  }
}
