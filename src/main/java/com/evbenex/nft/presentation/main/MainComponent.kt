/*
 * Dagger subcomponent scoped to one activity. Its factory receives the MainActivity instance, and
 * the component then injects that activity and its five fragments. Its module binds MainRouter to
 * MainRouterImpl, so the injected members share one router per component.
 */
package com.evbenex.nft.presentation.main

import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.presentation.main.add_child.AddChildFragment
import com.evbenex.nft.presentation.main.children.ChildrenFragment
import com.evbenex.nft.presentation.main.messages.MessagesFragment
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsFragment
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Dependency injection component
 */
@ActivityScope
@Subcomponent(modules = [MainComponent.MainModule::class])
interface MainComponent {

    fun inject(activity: MainActivity)
    fun inject(fragment: AddChildFragment)
    fun inject(fragment: ChildrenFragment)
    fun inject(fragment: MessagesFragment)
    fun inject(fragment: SubscriptionsFragment)
    fun inject(fragment: AddSubscriptionFragment)

    @Subcomponent.Factory
    interface Factory {
        // The activity passed here becomes a binding, which is how MainRouterImpl's constructor
        // receives it.
        fun create(@BindsInstance activity: MainActivity): MainComponent
    }

    @dagger.Module
    abstract class MainModule {
        @ActivityScope
        @Binds
        abstract fun provideMainRouter(routerImpl: MainRouterImpl): MainRouter
    }
}
