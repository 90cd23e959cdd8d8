/*
 * Lists the user's students in a RecyclerView with pull-to-refresh. Injection must run first: it
 * fetches the activity-scoped view model and gives it the activity's router. On view creation the
 * list is wired, loading state and student list are observed, and a fetch starts. Row taps and
 * refreshes are forwarded to the view model.
 */
package com.evbenex.nft.presentation.main.children

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.evbenex.nft.R
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.main.children.common.ChildrenAdapter
import com.evbenex.nft.utils.hideKeyboard
import kotlinx.android.synthetic.main.fragment_children.*
import javax.inject.Inject

class ChildrenFragment : BaseFragment() {

    @Inject
    lateinit var vmFactory: ChildrenViewModelImpl.Factory

    lateinit var viewModel: ChildrenViewModel

    /**
     * Lazy, so the click lambda only reads viewModel after injection has set it.
     */
    private val childrenAdapter by lazy {
        ChildrenAdapter { student ->
            viewModel.onChildClick(student)
        }
    }

    private val listDividerDecorator: DividerItemDecoration by lazy {
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The default divider is replaced only when the app drawable resolves.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { setDrawable(it) }
        }
    }

    override fun injectFragment() {
        (activity as MainActivity).mainComponent.inject(this)
        // Scoped to the activity, so the same instance and its loaded list outlive this fragment's
        // recreation.
        viewModel = ViewModelProviders
            .of(requireActivity(), vmFactory)
            .get(ChildrenViewModelImpl::class.java)
            .apply {
                mainRouter = (activity as MainActivity).mainRouter
            }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_children

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(activity as? AppCompatActivity)
        setupRecycle()

        swipe_refresh.setOnRefreshListener {
            viewModel.fetchChildrenList()
        }

        viewModel.loadChildrenStateLD.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it) View.VISIBLE else View.INVISIBLE
            // Ends the swipe spinner once loading finishes; a load that is still running leaves it
            // spinning.
            if (swipe_refresh.isRefreshing && !it) {
                swipe_refresh.isRefreshing = false
            }
        })

        viewModel.studentListLD.observe(viewLifecycleOwner, Observer {
            hideKeyboard()
            // A null list and an empty list both show the empty view.
            tv_empty_view.visibility = if (it == null || it.isEmpty()) View.VISIBLE else View.GONE
            childrenAdapter.updateItems(it)
        })
        // Fetches on every view creation, even if the shared view model already holds a list.
        viewModel.fetchChildrenList()
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        activity?.supportActionBar?.let { ab ->
            ab.title = getString(R.string.children)
        }
    }

    private fun setupRecycle() {
        rv_content_list.apply {
            adapter = childrenAdapter
            addItemDecoration(listDividerDecorator)
        }
    }

    companion object {
        fun newInstance(): ChildrenFragment {
            return ChildrenFragment()
        }
    }
}
