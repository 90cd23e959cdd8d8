/*
 * Hosts the authentication screens in one fragment container. It builds an AuthComponent from the
 * app component to inject the router, and it shows sign-in only on a fresh start, so a recreated
 * activity keeps the fragments it restored.
 */
package com.evbenex.nft.presentation.auth

import android.os.Bundle
import com.evbenex.nft.R
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.presentation.base.BaseActivity
import javax.inject.Inject

class AuthActivity : BaseActivity() {

    lateinit var authComponent: AuthComponent

    @Inject lateinit var router: AuthActivityRouter

    override fun injectActivity(appComponent: AppComponent) {
        authComponent = appComponent.authComponent().create(this)
        authComponent.inject(this)
    }

    override fun getLayoutRes() = R.layout.activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            router.showSignInScreen()
        }
    }
}
