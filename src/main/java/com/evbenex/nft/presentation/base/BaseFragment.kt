/*
 * Fragments inflate the layout their subclass names and run an injection hook on attach. They also
 * get ViewModels scoped either to themselves or to the host activity.
 */
package com.evbenex.nft.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

abstract class BaseFragment : Fragment() {
    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on every attach, before onCreateView, so injected members exist when the view
        // is built.
        injectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    open fun injectFragment() {}

    inline fun <reified V: ViewModel> provideViewModel(factory: ViewModelProvider.Factory) =
        ViewModelProviders.of(this, factory).get(V::class.java)

    /**
     * Activity scope hands every fragment of that activity the same instance.
     */
    inline fun <reified T : ViewModel> provideViewModelByActivity(factory: ViewModelProvider.Factory): T =
        ViewModelProviders.of(requireActivity(), factory)[T::class.java]
}
