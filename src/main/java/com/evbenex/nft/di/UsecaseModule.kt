/*
 * Binds StudentsUsecase to StudentsInteractor, so injecting the use-case interface yields an
 * interactor built by Dagger.
 */
package com.evbenex.nft.di

import com.evbenex.nft.domain.usecase.StudentsInteractor
import com.evbenex.nft.domain.usecase.StudentsUsecase

import dagger.Binds
import dagger.Module

@Module
abstract class UsecaseModule {
    /**
     * Students usecase
     */
    @Binds
    abstract fun provideStudentsUsecase(studentsInteractor: StudentsInteractor): StudentsUsecase

}
