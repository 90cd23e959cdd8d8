/*
 * Gives a SelectCampusActivity its view-model factory. injectMembers takes a Factory from the held
 * Provider and hands it to the static injectVmFactory, which writes the activity's vmFactory field
 * directly.
 */
package com.evbenex.nft.presentation.select_campus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SelectCampusActivity_MembersInjector implements MembersInjector<SelectCampusActivity> {
    private final Provider<SelectCampusViewModelImpl.Factory> vmFactoryProvider;

    public SelectCampusActivity_MembersInjector(
            Provider<SelectCampusViewModelImpl.Factory> vmFactoryProvider) {
        this.vmFactoryProvider = vmFactoryProvider;
    }

    public static MembersInjector<SelectCampusActivity> create(
            Provider<SelectCampusViewModelImpl.Factory> vmFactoryProvider) {
        return new SelectCampusActivity_MembersInjector(vmFactoryProvider);
    }

    @Override
    public void injectMembers(SelectCampusActivity instance) {
        // Each call asks the provider again, so whether activities share one Factory depends on
        // how that provider is scoped.
        injectVmFactory(instance, vmFactoryProvider.get());
    }

    public static void injectVmFactory(SelectCampusActivity instance,
            SelectCampusViewModelImpl.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }
}
