/*
 * Defines the Dagger subcomponent for the authentication flow. Its factory creates one per
 * AuthActivity and binds that activity instance into the graph. The activity and each listed
 * fragment get their fields injected from it. The module binds AuthActivityRouter to
 * AuthActivityRouterImpl in activity scope, so anything that asks this component for the router
 * gets the same instance.
 */
package com.evbenex.nft.presentation.auth

import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordFragment
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Module
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [AuthComponent.AuthModule::class])
interface AuthComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance activity: AuthActivity) : AuthComponent
    }

    fun inject(authActivity: AuthActivity)
    fun inject(signInFragment: SignInFragment)
    fun inject(signUpFragment: SignUpFragment)
    fun inject(resetPasswordFragment: ResetPasswordFragment)
    fun inject(campusListFragment: CampusListFragment)
    fun inject(profileDetailsFragment: ProfileDetailsFragment)
    fun inject(checkRegisterFragment: CheckRegisterFragment)

    @Module
    abstract class AuthModule {

        // @Binds only aliases the interface to the implementation, which Dagger builds through its
        // @Inject constructor.
        @Binds
        @ActivityScope
        abstract fun provideAuthRouter(impl: AuthActivityRouterImpl): AuthActivityRouter
    }
}
