/*
 * Hosts the sign-up flow as a container fragment whose child fragment manager holds the step
 * screens, starting with the registration check. On attach it injects itself through the auth
 * activity's component and obtains a fragment-scoped view model; the router is built lazily from
 * this fragment, so it exists only once it is first read.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.evbenex.nft.R
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment
import com.evbenex.nft.presentation.base.BaseFragment
import javax.inject.Inject

class SignUpFragment : BaseFragment() {

    companion object {
        fun newInstance() = SignUpFragment()
    }

    @Inject
    lateinit var viewModelFactory: SignUpViewModel.Factory
    lateinit var viewModel: SignUpViewModel

    val router: SignUpRouter by lazy { SignUpRouterImpl(this) }

    override fun getLayoutRes(): Int = R.layout.activity_container

    /**
     * Injection has to run before the view model lookup, because the factory is a lateinit field
     * and reading it uninjected throws; the cast also requires the host activity to be an
     * AuthActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as AuthActivity).authComponent.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SignUpViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores its own fragments, so the first
        // screen is placed only on a fresh start to avoid stacking a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, CheckRegisterFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }
}
