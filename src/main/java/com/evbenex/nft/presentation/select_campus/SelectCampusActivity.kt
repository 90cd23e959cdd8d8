/*
 * Lets the user search for a campus by typing and choose one from the results. Each change to the
 * search text asks the view model for a new list. The activity observes three values from it:
 * loading state, results and the selected campus. If it was started through newIntentReturnResult,
 * a selection ends the activity and returns the campus as its result. Otherwise a selection is
 * only passed to the view model.
 */
package com.evbenex.nft.presentation.select_campus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evbenex.nft.R
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListAdapter
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.utils.hideKeyboard
import com.evbenex.nft.utils.showKeyboard
import javax.inject.Inject

class SelectCampusActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: SelectCampusViewModelImpl.Factory

    lateinit var viewModel: SelectCampusViewModel

    /**
     * Lazy, so viewModel is read when the adapter is first used rather than when the activity is
     * constructed, before the lateinit field is set.
     */
    private val campusListAdapter by lazy {
        CampusListAdapter(viewModel.selectedCampus) {
            // Hides the keyboard before the selection, which may finish the activity.
            hideKeyboard()
            viewModel.onCampusSelected(it)
        }
    }

    companion object {
        private const val KEY_IS_RETURN_RESULT = "key_is_return_result"

        /**
         * Extra key under which the chosen campus is returned in the result intent.
         */
        const val KEY_SELECTED_CAMPUS = "key_selected_campus"
        const val RQ_SELECT_CAMPUS = 44

        fun newIntentReturnResult(context: Context) = Intent(context, SelectCampusActivity::class.java).apply {
            putExtra(KEY_IS_RETURN_RESULT, true)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_select_campus
    }

    override fun injectActivity(appComponent: AppComponent) {
        appComponent.selectCampusComponent().create().inject(this)
        // Assigns viewModel, which the adapter and every observer depend on.
        viewModel = ViewModelProviders.of(this, vmFactory)[SelectCampusViewModelImpl::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rv_content_list)?.adapter = campusListAdapter
        findViewById<AppCompatEditText>(R.id.et_search)?.showKeyboard(this)
        findViewById<AppCompatEditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit; a null Editable is sent as an empty query.
                viewModel.fetchCampusList(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        observeEvents()
        // These buttons are in the shared layout but are not used on this screen.
        findViewById<MaterialButton>(R.id.btn_help_video).visibility = View.GONE
        findViewById<MaterialButton>(R.id.btn_change_language).visibility = View.GONE
    }

    /**
     * False when the activity has no extras or the flag is missing.
     */
    private fun isNeedReturnCampus() = intent?.extras?.getBoolean(KEY_IS_RETURN_RESULT, false)
        ?: false

    private fun observeEvents() {
        viewModel.campusLoadProgressLD.observe(this, Observer { inProgress ->
            findViewById<ProgressBar>(R.id.progress)?.visibility = if (inProgress) View.VISIBLE else View.GONE
            // While loading, the empty view shows a loading message; otherwise it shows the
            // minimum query length hint.
            findViewById<TextView>(R.id.tv_empty_view).text = getString(
                if (inProgress) R.string.loading else R.string.min_query_lenght_3
            )
            findViewById<TextView>(R.id.tv_empty_view).visibility =
                if (inProgress || viewModel.campusListLD.value.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        })

        viewModel.campusListLD.observe(this, Observer {
            campusListAdapter.setItems(it)
            // Writes the same empty view as the progress observer; whichever of the two emits last
            // decides whether it is shown.
            updateEmptyView(it.size)
        })

        viewModel.selectedCampus.observe(this, Observer {
            if (isNeedReturnCampus()) {
                returnCampus(it)
            }
        })
    }

    private fun updateEmptyView(displayItems: Int) {
        if (displayItems == 0) {
            findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
        }
    }

    /**
     * Sets RESULT_OK with the campus and closes the activity.
     */
    private fun returnCampus(campus: Campus) {
        val intent = Intent()
        intent.putExtra(KEY_SELECTED_CAMPUS, campus)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
