/*
 * Builds UserManager instances through Dagger from three dependencies: the app repository,
 * shared-preferences storage and message repository. create and the constructor only store the
 * providers. get resolves each provider and hands the values to newInstance, which calls the
 * UserManager constructor, so nothing is resolved until get runs.
 */
package com.evbenex.nft.user;

import com.evbenex.nft.data.repository.AppRepository;
import com.evbenex.nft.data.repository.messages.MessageRepository;
import com.evbenex.nft.data.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class UserManager_Factory implements Factory<UserManager> {
    // Providers are kept instead of resolved values, so each dependency is obtained lazily, at the
    // moment a UserManager is requested.
    private final Provider<AppRepository> appRepositoryProvider;

    private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

    private final Provider<MessageRepository> messageRepositoryProvider;

    public UserManager_Factory(Provider<AppRepository> appRepositoryProvider,
            Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
                               Provider<MessageRepository> messageRepositoryProvider) {
        this.appRepositoryProvider = appRepositoryProvider;
        this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public UserManager get() {
        // Java evaluates the arguments left to right, so the providers are called in
        // constructor-argument order. Every call builds a new UserManager, so any sharing has to
        // come from scoping outside this class.
        return newInstance(appRepositoryProvider.get(), sharedPreferencesStorageProvider.get(),
                messageRepositoryProvider.get());
    }

    public static UserManager_Factory create(Provider<AppRepository> appRepositoryProvider,
            Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
                                             Provider<MessageRepository> messageRepositoryProvider) {
        return new UserManager_Factory(appRepositoryProvider, sharedPreferencesStorageProvider, messageRepositoryProvider);
    }

    public static UserManager newInstance(AppRepository appRepository,
            SharedPreferencesStorage sharedPreferencesStorage, MessageRepository messageRepository) {
        return new UserManager(appRepository, sharedPreferencesStorage, messageRepository);
    }
}
