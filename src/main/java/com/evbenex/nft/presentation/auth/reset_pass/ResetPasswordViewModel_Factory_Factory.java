/*
 * Produces ResetPasswordViewModel.Factory, the object injected into ResetPasswordFragment's
 * vmFactory field, from a Context and an AppRepository taken from their providers. create wraps
 * the two providers, and each get builds a new factory from their current values.
 */
package com.evbenex.nft.presentation.auth.reset_pass;

import android.content.Context;

import com.evbenex.nft.data.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordViewModel_Factory_Factory implements Factory<ResetPasswordViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public ResetPasswordViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public ResetPasswordViewModel.Factory get() {
    // Arguments are fetched in constructor order, context first and then repository; no result is
    // cached, so each call yields a distinct ResetPasswordViewModel.Factory.
    return newInstance(contextProvider.get(), appRepositoryProvider.get());
  }

  public static ResetPasswordViewModel_Factory_Factory create(Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new ResetPasswordViewModel_Factory_Factory(contextProvider, appRepositoryProvider);
  }

  public static ResetPasswordViewModel.Factory newInstance(Context context,
      AppRepository appRepository) {
    return new ResetPasswordViewModel.Factory(context, appRepository);
  }
}
