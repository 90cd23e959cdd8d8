/*
 * Supplies ChangeBusRequestViewModel.Factory objects built from three dependencies: an
 * AppRepository, a StudentRepository and a UserManager. The providers are stored at construction;
 * get resolves all three at call time and hands them to newInstance, which builds a new Factory on
 * every call. create and newInstance are static shortcuts: the first wires providers, the second
 * serves callers that already hold the three objects.
 */
package com.evbenex.nft.presentation.child_details.change_bus_request;

import com.evbenex.nft.data.repository.AppRepository;
import com.evbenex.nft.data.repository.students.StudentRepository;
import com.evbenex.nft.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeBusRequestViewModel_Factory_Factory implements Factory<ChangeBusRequestViewModel.Factory> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public ChangeBusRequestViewModel_Factory_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ChangeBusRequestViewModel.Factory get() {
    // Java evaluates arguments left to right, so the AppRepository provider is asked first; if any
    // provider throws, no Factory is built.
    return newInstance(appRepositoryProvider.get(), studentRepositoryProvider.get(), userManagerProvider.get());
  }

  public static ChangeBusRequestViewModel_Factory_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new ChangeBusRequestViewModel_Factory_Factory(appRepositoryProvider, studentRepositoryProvider, userManagerProvider);
  }

  /**
   * Parameter order must match the Factory constructor: app repository, student repository, then
   * user manager.
   */
  public static ChangeBusRequestViewModel.Factory newInstance(AppRepository appRepository,
      StudentRepository studentRepository, UserManager userManager) {
    return new ChangeBusRequestViewModel.Factory(appRepository, studentRepository, userManager);
  }
}
