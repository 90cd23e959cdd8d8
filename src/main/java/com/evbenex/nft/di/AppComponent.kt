/*
 * Root Dagger graph, a singleton built from the repository, use-case, network and subcomponent
 * modules. It hands out factories for the auth, campus selection, student details and main flow
 * subcomponents, plus UserManager. It is created once through Factory, with the Context bound into
 * the graph.
 */
package com.evbenex.nft.di

import android.content.Context

import com.evbenex.nft.presentation.auth.AuthComponent
import com.evbenex.nft.presentation.child_details.StudentDetailsComponent
import com.evbenex.nft.presentation.main.MainComponent
import com.evbenex.nft.presentation.select_campus.SelectCampusComponent
import com.evbenex.nft.user.UserManager

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [RepositoryModule::class, UsecaseModule::class, NetworkModule::class, AppSubcomponents::class]
)
interface AppComponent {

    /**
     * Auth components
     */
    fun authComponent(): AuthComponent.Factory

    /**
     * Select campus component
     */
    fun selectCampusComponent(): SelectCampusComponent.Factory

    /**
     * Student details component
     */
    fun studentDetailsComponent(): StudentDetailsComponent.Factory

    /**
     * Component of main flow
     */
    fun mainComponent(): MainComponent.Factory


    /**
     * Session data
     */
    fun userManager(): UserManager

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
