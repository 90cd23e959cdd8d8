/*
 * Builds SelectCampusViewModelImpl.Factory objects through Dagger. get resolves an AppRepository
 * from the held provider and passes it to newInstance, which calls the Factory constructor with
 * it.
 */
package com.evbenex.nft.presentation.select_campus;

import com.evbenex.nft.data.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class SelectCampusViewModelImpl_Factory_Factory implements Factory<SelectCampusViewModelImpl.Factory> {
    private final Provider<AppRepository> appRepositoryProvider;

    public SelectCampusViewModelImpl_Factory_Factory(Provider<AppRepository> appRepositoryProvider) {
        this.appRepositoryProvider = appRepositoryProvider;
    }

    @Override
    public SelectCampusViewModelImpl.Factory get() {
        // The repository is fetched on every get call rather than at construction, so the provider
        // is only consulted once a Factory is actually requested.
        return newInstance(appRepositoryProvider.get());
    }

    public static SelectCampusViewModelImpl_Factory_Factory create(
            Provider<AppRepository> appRepositoryProvider) {
        return new SelectCampusViewModelImpl_Factory_Factory(appRepositoryProvider);
    }

    public static SelectCampusViewModelImpl.Factory newInstance(AppRepository appRepository) {
        return new SelectCampusViewModelImpl.Factory(appRepository);
    }
}
