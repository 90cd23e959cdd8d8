/*
 * Builds AppRepositoryImpl for the dependency graph. Each get() call fetches the API from its
 * provider and constructs a new repository, so any sharing of one instance depends on the scope
 * that wraps this factory.
 */
package com.evbenex.nft.data.repository;

import com.evbenex.nft.data.api.NftApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  private final Provider<NftApi> remoteProvider;

  public AppRepositoryImpl_Factory(Provider<NftApi> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    return newInstance(remoteProvider.get());
  }

  public static AppRepositoryImpl_Factory create(Provider<NftApi> remoteProvider) {
    return new AppRepositoryImpl_Factory(remoteProvider);
  }

  public static AppRepositoryImpl newInstance(NftApi remote) {
    return new AppRepositoryImpl(remote);
  }
}
