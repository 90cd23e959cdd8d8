/*
 * Builds StudentDetailViewModelImpl.Factory objects for Dagger, with a StudentsUsecase as their
 * only dependency. get resolves the use case from the provider and passes it to newInstance, which
 * calls the Factory constructor, so every get returns a new Factory object even when the use case
 * binding is shared.
 */
package com.evbenex.nft.presentation.child_details;

import com.evbenex.nft.domain.usecase.StudentsUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentDetailViewModelImpl_Factory_Factory implements Factory<StudentDetailViewModelImpl.Factory> {
  private final Provider<StudentsUsecase> studentsUsecaseProvider;

  public StudentDetailViewModelImpl_Factory_Factory(
      Provider<StudentsUsecase> studentsUsecaseProvider) {
    this.studentsUsecaseProvider = studentsUsecaseProvider;
  }

  @Override
  public StudentDetailViewModelImpl.Factory get() {
    return newInstance(studentsUsecaseProvider.get());
  }

  public static StudentDetailViewModelImpl_Factory_Factory create(
      Provider<StudentsUsecase> studentsUsecaseProvider) {
    return new StudentDetailViewModelImpl_Factory_Factory(studentsUsecaseProvider);
  }

  /**
   * Static entry point that skips providers, for callers that already hold a StudentsUsecase.
   */
  public static StudentDetailViewModelImpl.Factory newInstance(StudentsUsecase studentsUsecase) {
    return new StudentDetailViewModelImpl.Factory(studentsUsecase);
  }
}
