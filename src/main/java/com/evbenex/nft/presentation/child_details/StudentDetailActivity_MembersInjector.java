/*
 * Gives a StudentDetailActivity its StudentDetailViewModelImpl.Factory, taken from the stored
 * provider each time injectMembers runs.
 */
package com.evbenex.nft.presentation.child_details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentDetailActivity_MembersInjector implements MembersInjector<StudentDetailActivity> {
  private final Provider<StudentDetailViewModelImpl.Factory> vmFactoryProvider;

  public StudentDetailActivity_MembersInjector(
      Provider<StudentDetailViewModelImpl.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<StudentDetailActivity> create(
      Provider<StudentDetailViewModelImpl.Factory> vmFactoryProvider) {
    return new StudentDetailActivity_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(StudentDetailActivity instance) {
    // One provider lookup per injection; the value goes through the static setter, which other
    // wiring code can also call directly with its own factory.
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  public static void injectVmFactory(StudentDetailActivity instance,
      StudentDetailViewModelImpl.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
