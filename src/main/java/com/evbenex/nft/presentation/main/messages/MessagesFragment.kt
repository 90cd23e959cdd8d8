/*
 * Hosts the messages list screen. It injects itself through the main activity's component, gets an
 * activity-scoped view model, binds a list adapter and the pull-to-refresh gesture, and starts a
 * fetch each time its view is created. The progress bar and the refresh spinner follow the view
 * model's loading flag. The list and an empty-state text follow its message LiveData. viewModel is
 * lateinit, so injectFragment must have run before onViewCreated uses it.
 */
package com.evbenex.nft.presentation.main.messages

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbenex.nft.R
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.main.messages.common.MessagesAdapter
import com.evbenex.nft.utils.hideKeyboard
import com.evbenex.nft.utils.visibleOrGone
import javax.inject.Inject

class MessagesFragment : BaseFragment() {

    companion object {

        fun newInstance() = MessagesFragment()
    }

    override fun getLayoutRes() = R.layout.fragment_messages

    lateinit var viewModel: MessagesViewModel

    @Inject
    lateinit var vmFactory: MessagesViewModelImpl.Factory

    private val messagesAdapter: MessagesAdapter by lazy { MessagesAdapter() }

    override fun injectFragment() {
        (activity as MainActivity).mainComponent.inject(this)

        // Scoped to requireActivity, so the same view model and its LiveData survive this fragment
        // being recreated while the activity lives. The router is set again on every injection.
        viewModel = ViewModelProviders.of(requireActivity(), vmFactory)
            .get(MessagesViewModelImpl::class.java)
            .apply { mainRouter = (activity as MainActivity).mainRouter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        observeViewModel()

        // A fetch starts on every view creation, in addition to each pull-to-refresh.
        viewModel.fetchMessageList()
    }

    private fun setupUi() {
        setupToolbar(activity as? AppCompatActivity)
        setupRecycle()

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            viewModel.fetchMessageList()
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // view!! lookups here run only while the view exists.
        viewModel.loadMessagesStateLD.observe(viewLifecycleOwner) { isLoading ->
            view!!.findViewById<ProgressBar>(R.id.progress)?.visibleOrGone(isLoading)

            // The swipe spinner is only cleared when loading ends. A fetch started from
            // onViewCreated never turns it on.
            if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing && !isLoading) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                    false
            }
        }

        viewModel.messageListLD.observe(viewLifecycleOwner) {
            hideKeyboard()

            // A null or empty list shows the empty-state text, and the same value is still handed
            // to submitList.
            view!!.findViewById<TextView>(R.id.tv_empty_view)?.visibleOrGone(it.isNullOrEmpty())

            messagesAdapter.submitList(it)
        }
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        // Does nothing when the host is not an AppCompatActivity or has no action bar.
        activity?.supportActionBar?.apply { title = getString(R.string.messages) }
    }

    private fun setupRecycle() {
        view!!.findViewById<RecyclerView>(R.id.rv_content_list).adapter = messagesAdapter
    }
}
