/*
 * Builds StudentRepositoryImpl from the API and the user manager. Every get() pulls both from
 * their providers and constructs a new repository, leaving any single-instance sharing to the
 * scope around this factory.
 */
package com.evbenex.nft.data.repository.students;

import com.evbenex.nft.data.api.NftApi;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentRepositoryImpl_Factory implements Factory<StudentRepositoryImpl> {
  private final Provider<NftApi> remoteProvider;

  private final Provider<UserManager> userManagerProvider;

  public StudentRepositoryImpl_Factory(Provider<NftApi> remoteProvider, Provider<UserManager> userManagerProvider) {
    this.remoteProvider = remoteProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public StudentRepositoryImpl get() {
    // The API comes first and the user manager second, matching the constructor's parameter order.
    return newInstance(remoteProvider.get(), userManagerProvider.get());
  }

  public static StudentRepositoryImpl_Factory create(Provider<NftApi> remoteProvider, Provider<UserManager> userManagerProvider) {
    return new StudentRepositoryImpl_Factory(remoteProvider, userManagerProvider);
  }

  public static StudentRepositoryImpl newInstance(NftApi remote, UserManager userManager) {
    return new StudentRepositoryImpl(remote, userManager);
  }
}
