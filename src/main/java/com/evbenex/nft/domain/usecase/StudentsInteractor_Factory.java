/*
 * Supplies StudentsInteractor instances to Dagger, each built around the StudentRepository that
 * the held provider returns at the moment get runs.
 */
package com.evbenex.nft.domain.usecase;

import com.evbenex.nft.data.repository.students.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentsInteractor_Factory implements Factory<StudentsInteractor> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  public StudentsInteractor_Factory(Provider<StudentRepository> studentRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public StudentsInteractor get() {
    // Each call asks the provider again and builds a new interactor; no instance is cached here.
    return newInstance(studentRepositoryProvider.get());
  }

  public static StudentsInteractor_Factory create(
      Provider<StudentRepository> studentRepositoryProvider) {
    return new StudentsInteractor_Factory(studentRepositoryProvider);
  }

  public static StudentsInteractor newInstance(StudentRepository studentRepository) {
    return new StudentsInteractor(studentRepository);
  }
}
