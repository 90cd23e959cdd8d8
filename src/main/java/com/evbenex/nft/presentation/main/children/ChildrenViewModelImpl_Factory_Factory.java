/*
 * Supplies ChildrenViewModelImpl.Factory instances built around a StudentRepository. get asks the
 * stored provider for a repository and forwards it to newInstance, which constructs a new Factory
 * each time.
 */
package com.evbenex.nft.presentation.main.children;

import com.evbenex.nft.data.repository.students.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChildrenViewModelImpl_Factory_Factory implements Factory<ChildrenViewModelImpl.Factory> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  public ChildrenViewModelImpl_Factory_Factory(
      Provider<StudentRepository> studentRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public ChildrenViewModelImpl.Factory get() {
    // The repository is fetched on every get, so whether it is shared between factories is decided
    // by the provider, not here.
    return newInstance(studentRepositoryProvider.get());
  }

  public static ChildrenViewModelImpl_Factory_Factory create(
      Provider<StudentRepository> studentRepositoryProvider) {
    return new ChildrenViewModelImpl_Factory_Factory(studentRepositoryProvider);
  }

  public static ChildrenViewModelImpl.Factory newInstance(StudentRepository studentRepository) {
    return new ChildrenViewModelImpl.Factory(studentRepository);
  }
}
