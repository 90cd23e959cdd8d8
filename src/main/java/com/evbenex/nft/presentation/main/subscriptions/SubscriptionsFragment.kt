/*
 * Shows the user's subscriptions in a swipe-to-refresh list and passes user actions to the view
 * model. injectFragment builds the view model through the injected factory. onViewCreated then
 * attaches the observers and wires swipe refresh to fetchSubscriptions. Each list row can delete a
 * subscription or ask to edit it. The edit event brings back distance options, which appear in a
 * dialog whose choice calls updateSubscription. The toolbar add item opens AddSubscriptionFragment
 * on the back stack.
 */
package com.evbenex.nft.presentation.main.subscriptions

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbenex.nft.R
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionFragment
import com.evbenex.nft.presentation.main.subscriptions.common.SubscriptionAdapter
import com.evbenex.nft.utils.addWithBackStack
import javax.inject.Inject

class SubscriptionsFragment : BaseFragment() {

    @Inject
    lateinit var vmFactory: SubscriptionsViewModel.Factory
    /**
     * Assigned only in injectFragment, which must run before observeEvents or the adapter
     * callbacks touch it.
     */
    lateinit var viewModel: ISubscriptionsViewModel

    // First callback deletes the subscription, second opens the edit dialog
    private val subscriptionsAdapter: SubscriptionAdapter by lazy {
        SubscriptionAdapter(
            { subscription ->
                viewModel.deleteSubscription(subscription.id)
            },
            {
                viewModel.editSubscription(it)
            }
        )
    }

    /**
     * Created lazily because requireContext throws before the fragment is attached.
     */
    private val divider: DividerItemDecoration by lazy {
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { drawable ->
                this.setDrawable(drawable)
            }
        }
    }

    companion object {
        fun newInstance(): SubscriptionsFragment {
            return SubscriptionsFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_subscription
    }

    /**
     * Requires a MainActivity host, because the cast throws otherwise. The factory is injected
     * first because ViewModelProviders needs it to build SubscriptionsViewModel.
     */
    override fun injectFragment() {
        (this.activity as MainActivity).mainComponent.inject(this)
        viewModel =
            ViewModelProviders.of(this, vmFactory).get(SubscriptionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_add_subscription) {
            // Adds the add screen over mainContainer with a back stack entry, so Back returns
            // here. With no activity nothing opens, yet the item is still reported as handled.
            activity?.supportFragmentManager?.addWithBackStack(
                R.id.mainContainer,
                AddSubscriptionFragment.newInstance()
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(activity as? AppCompatActivity)
        observeEvents()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setOnRefreshListener {
                viewModel.fetchSubscriptions()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_content_list).apply {
            adapter = subscriptionsAdapter
            addItemDecoration(divider)
        }
    }

    private fun observeEvents() {
        // Drives both indicators: the progress bar mirrors the flag, and the pull spinner is
        // cleared only once loading ends.
        viewModel.subscriptionsProgressLD.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progress).isVisible = it
            val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            if (swipeRefresh.isRefreshing && !it) {
                swipeRefresh.isRefreshing = false
            }
        }

        viewModel.subscriptionsLD.observe(viewLifecycleOwner) { list ->
            subscriptionsAdapter.setItems(list)
        }

        viewModel.editSubscription.observe(viewLifecycleOwner) {
            // contentIfNotHandled keeps the dialog from reappearing when the observer is attached
            // again.
            it.contentIfNotHandled?.let { pair ->
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.edit_subscription))
                    .setItems(pair.first.map { d -> d.display }.toTypedArray()) { d, i ->
                        viewModel.updateSubscription(pair.second, pair.first[i])
                        // Index i points into pair.first because the labels were mapped from that
                        // list in the same order, so tapping the second label sends the second
                        // distance.
                        d.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel) { d, _ ->
                        d.dismiss()
                    }
                    .show()
            }
        }
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        // Does nothing when the host is not an AppCompatActivity or has no action bar.
        activity?.supportActionBar?.apply {
            title = getString(R.string.subscriptions)
        }
    }

}
