/*
 * Lets the user search for a campus by typing and then pick one from the results. Every edit of
 * the search field asks the SignUpViewModel to fetch matching campuses. The fragment observes that
 * view model's loading flag and result list to fill the adapter and to set the empty-state text.
 * The view model is obtained from the parent fragment, so its state is shared with that parent.
 * Tapping a row hides the keyboard and passes the chosen campus to the view model.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.campus_list

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbenex.nft.R
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel
import com.evbenex.nft.presentation.base.BaseAuthFragment
import com.evbenex.nft.utils.hideKeyboard
import com.evbenex.nft.utils.showKeyboard
import kotlinx.android.synthetic.main.fragment_select_campus.view.*
import javax.inject.Inject

class CampusListFragment : BaseAuthFragment() {

    lateinit var viewModel: SignUpViewModel

    @Inject
    lateinit var viewModelFactory: SignUpViewModel.Factory

    override fun getLayoutRes() = R.layout.fragment_select_campus

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as AuthActivity).authComponent.inject(this)
        // Injection has to happen first because viewModelFactory is lateinit. The !! throws if
        // this fragment is not nested in another fragment.
        viewModel =
            ViewModelProviders.of(
                parentFragment!!,
                viewModelFactory
            )[SignUpViewModel::class.java]
        // The router stays null when the parent is not a SignUpFragment.
        viewModel.signUpRouter = (parentFragment as? SignUpFragment)?.router
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // While loading, the empty view shows the loading text. Otherwise it shows the
        // minimum-query hint, and it stays visible only if the current list is null or empty.
        viewModel.campusProgressLD.observe(viewLifecycleOwner) { isLoading ->
            requireView().findViewById<ProgressBar>(R.id.progress)?.isVisible = isLoading
            requireView().tv_empty_view.text =
                getString(if (isLoading) R.string.loading else R.string.min_query_lenght_3)
            requireView().tv_empty_view.isVisible =
                isLoading || viewModel.campusListLD.value.isNullOrEmpty()
        }

        // Both observers set the empty view's visibility, so whichever emits last decides it.
        // After a load, a non-empty list hides the view.
        viewModel.campusListLD.observe(viewLifecycleOwner) { list ->
            campusListAdapter.setItems(list)
            updateEmptyView(list.size)
        }

        // This is the first access of the lazy adapter, which is safe because viewModel was
        // already set in onAttach.
        with(requireView().rv_content_list) {
            adapter = campusListAdapter
            layoutManager = LinearLayoutManager(context)
        }

        (requireView().et_search)?.showKeyboard(activity as? AppCompatActivity)
        (requireView().et_search)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit starts a fetch. A null Editable is sent as an empty query.
                viewModel.fetchCampusList(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * For example, 0 items makes the empty view VISIBLE, and 5 items makes it GONE.
     */
    private fun updateEmptyView(displayItems: Int) {
        if (displayItems == 0)
            requireView().tv_empty_view.visibility = View.VISIBLE
        else
            requireView().tv_empty_view.visibility = View.GONE
    }

    /**
     * The adapter is created lazily because its constructor needs viewModel, which does not exist
     * until onAttach.
     */
    private val campusListAdapter: CampusListAdapter by lazy {
        CampusListAdapter(viewModel.selectedCampus) {
            hideKeyboard()
            viewModel.onCampusSelected(it)
        }
    }

    /**
     * The current query is fetched again so the results follow the new language.
     */
    override fun onLanguageChanged() {
        viewModel.fetchCampusList(requireView().et_search.text?.toString() ?: "")
    }

    companion object {
        fun newInstance() = CampusListFragment()
    }
}
