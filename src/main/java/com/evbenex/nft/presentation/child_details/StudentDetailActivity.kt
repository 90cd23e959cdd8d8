/*
 * Shows one student's details on a screen made of a toolbar, a swipe-to-refresh list and a
 * progress bar, all driven by a view model. The student id arrives as an int extra, and the screen
 * closes at once when that extra is missing. The view model must be assigned in injectActivity
 * before onCreate uses it. List clicks and the swipe gesture go to the view model, whose LiveData
 * streams set the title, toggle progress, fill the list, open the bus-change fragment and report
 * removal results in a dialog.
 */
package com.evbenex.nft.presentation.child_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evbenex.nft.NftApp
import com.evbenex.nft.R
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter
import com.evbenex.nft.utils.replaceWithBackStack

import javax.inject.Inject

class StudentDetailActivity : BaseActivity() {
    lateinit var detailsComponent: StudentDetailsComponent

    @Inject
    lateinit var vmFactory: StudentDetailViewModelImpl.Factory
    lateinit var viewModel: StudentDetailsViewModel

    /**
     * Lazy, so the user-manager flag is read only when setupContentRecycle first attaches the
     * adapter; the click lambdas read viewModel only when clicked.
     */
    private val detailsAdapter by lazy {
        StudentDetailsAdapter(
            (application as NftApp).appComponent.userManager().isCanChangeBusRequest(),
            { viewModel.onChangeBusRequestClick() },
            { viewModel.deleteStudentClick() }
        )
    }

    /**
     * Yields -1 when the extra is absent, which onCreate treats as no student.
     */
    private val argStudent: Int
        get() = intent.getIntExtra(KEY_STUDENT_ID, -1)

    override fun injectActivity(appComponent: AppComponent) {
        detailsComponent = appComponent.studentDetailsComponent().create(this)
        detailsComponent.inject(this)
        // The factory builds StudentDetailViewModelImpl, held through the StudentDetailsViewModel
        // type; ViewModelProviders returns the same instance across configuration changes.
        viewModel = ViewModelProviders.of(this, vmFactory).get(StudentDetailViewModelImpl::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(this)
        setupContentRecycle()
        observeEvents()

        // Loading starts only for a real id; with -1 the activity finishes without calling the
        // view model.
        if (argStudent != -1)
            viewModel.onStudentSetup(argStudent)
        else
            finish()
    }

    /**
     * Every menu item, including the up arrow enabled in setupToolbar, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun setupContentRecycle() {
        findViewById<RecyclerView>(R.id.rv_content).adapter = detailsAdapter
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            viewModel.refreshDetails()
        }
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        activity?.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun observeEvents() {
        viewModel.studentLD.observe(this) { student ->
            supportActionBar?.title = if (student != null)
                "${student.firstName} ${student.lastName}"
            else
                getString(R.string.details)
        }
        viewModel.progressLD.observe(this) { showProgress ->
            findViewById<ProgressBar>(R.id.progress).visibility =
                if (showProgress) View.VISIBLE else View.GONE
            // The progress stream also stops the swipe spinner: once loading ends, a refresh
            // started by the gesture is cleared.
            if (!showProgress && findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing)
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
        viewModel.studentDetailsLD.observe(this) { studentDetails ->
            if (studentDetails != null)
                detailsAdapter.setupDetails(studentDetails)
        }
        viewModel.changeBusRequestLD.observe(this) { event ->
            val student = event?.contentIfNotHandled
            // Only a non-null contentIfNotHandled opens the fragment, which is placed over
            // android.R.id.content and added to the back stack.
            if (student != null)
                supportFragmentManager.replaceWithBackStack(android.R.id.content, ChangeBusRequestFragment.newInstance(student.firstName, student.studentId.toInt()))
        }
        // Both outcomes show the result's message. On success, OK sets RESULT_OK for the caller
        // and finishes. On error, OK only closes the dialog and the screen stays.
        viewModel.removeStudentResultLD.observe(this) {
            val alert = AlertDialog.Builder(this)
            when (it) {
                is Result.Success -> {
                    alert.setMessage(it.data)
                    alert.setPositiveButton(android.R.string.ok) { dialog, _ ->
                        setResult(Activity.RESULT_OK)
                        finish()
                        dialog.dismiss()
                    }
                }
                is Result.Error -> {
                    alert.setMessage(it.exception.message)
                    alert.setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                }
            }
            alert.show()
        }
    }

    override fun getLayoutRes(): Int = R.layout.acitvity_student_details

    companion object {
        const val KEY_STUDENT_ID = "key_student"

        fun newIntent(context: Context, student: Student) = Intent(context, StudentDetailActivity::class.java)
            .apply {
                // The id is stored as an Int to match the getIntExtra read in argStudent.
                putExtra(KEY_STUDENT_ID, student.studentId.toInt())
            }
    }
}
