/*
 * Creates ValidateDeleteAccountConfirmationUseCase, which takes no dependencies, so a single
 * stateless factory instance is shared.
 */
package com.evbenex.nft.domain.usecase;

import dagger.internal.Factory;

public final class ValidateDeleteAccountConfirmationUseCase_Factory implements Factory<ValidateDeleteAccountConfirmationUseCase> {
  @Override
  public ValidateDeleteAccountConfirmationUseCase get() {
    return newInstance();
  }

  public static ValidateDeleteAccountConfirmationUseCase_Factory create() {
    // Returns the same holder instance every time; Java class initialization creates it only when
    // the holder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static ValidateDeleteAccountConfirmationUseCase newInstance() {
    return new ValidateDeleteAccountConfirmationUseCase();
  }

  private static final class InstanceHolder {
    private static final ValidateDeleteAccountConfirmationUseCase_Factory INSTANCE = new ValidateDeleteAccountConfirmationUseCase_Factory();
  }
}
