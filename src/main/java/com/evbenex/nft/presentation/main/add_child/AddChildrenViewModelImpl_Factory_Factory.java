/*
 * Builds AddChildrenViewModelImpl.Factory objects from a MainRouter and a StudentRepository. The
 * two providers are stored at construction, and get pulls one value from each, router first. It
 * passes them to newInstance, which calls the Factory constructor, so every get returns a fresh
 * Factory.
 */
package com.evbenex.nft.presentation.main.add_child;

import com.evbenex.nft.data.repository.students.StudentRepository;
import com.evbenex.nft.presentation.main.MainRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddChildrenViewModelImpl_Factory_Factory implements Factory<AddChildrenViewModelImpl.Factory> {
  private final Provider<MainRouter> mainRouterProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  public AddChildrenViewModelImpl_Factory_Factory(Provider<MainRouter> mainRouterProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.mainRouterProvider = mainRouterProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public AddChildrenViewModelImpl.Factory get() {
    // Argument order matches newInstance's parameters, router and then repository; the two types
    // differ, so swapping them would not compile.
    return newInstance(mainRouterProvider.get(), studentRepositoryProvider.get());
  }

  public static AddChildrenViewModelImpl_Factory_Factory create(
      Provider<MainRouter> mainRouterProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new AddChildrenViewModelImpl_Factory_Factory(mainRouterProvider, studentRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build the Factory without going
   * through providers.
   */
  public static AddChildrenViewModelImpl.Factory newInstance(MainRouter mainRouter,
      StudentRepository studentRepository) {
    return new AddChildrenViewModelImpl.Factory(mainRouter, studentRepository);
  }
}
