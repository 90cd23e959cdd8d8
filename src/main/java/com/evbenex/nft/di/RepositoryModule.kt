/*
 * Maps each repository interface to its Impl class with @Binds. Injecting an interface then yields
 * the Impl, which Dagger builds through that class's own injectable constructor. The methods need
 * no body because Dagger generates the binding.
 */
package com.evbenex.nft.di

import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.AppRepositoryImpl
import com.evbenex.nft.data.repository.messages.MessageRepository
import com.evbenex.nft.data.repository.messages.MessageRepositoryImpl
import com.evbenex.nft.data.repository.students.StudentRepository
import com.evbenex.nft.data.repository.students.StudentRepositoryImpl
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepositoryImpl

import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {

    @Binds
    abstract fun provideAppRepository(appRepository: AppRepositoryImpl): AppRepository

    @Binds
    abstract fun provideStudentRepository(studentRepository: StudentRepositoryImpl): StudentRepository

    @Binds
    abstract fun provideSubscriptionsRepository(subscriptionsRepositoryImpl: SubscriptionsRepositoryImpl): SubscriptionsRepository

    @Binds
    abstract fun provideMessageRepository(messageRepository: MessageRepositoryImpl): MessageRepository

}
