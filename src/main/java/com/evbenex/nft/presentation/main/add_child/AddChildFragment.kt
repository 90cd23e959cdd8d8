/*
 * Runs the add-child form: the user's edits and taps go to an AddChildrenViewModel, and the
 * fragment redraws the form from that view model's LiveData. The student ID and registration code
 * arrive through text watchers set up in onResume. The campus comes back as a Parcelable result
 * from SelectCampusActivity. The date of birth is requested from the view model, which later sends
 * a Calendar that is shown as text. Observers write each value back with setTextIfDifferent, so
 * the fields and the view model feed each other.
 */
package com.evbenex.nft.presentation.main.add_child

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.select_campus.SelectCampusActivity
import com.evbenex.nft.utils.hideKeyboard
import com.evbenex.nft.utils.setTextIfDifferent
import com.evbenex.nft.utils.toDisplayString
import java.util.Calendar
import javax.inject.Inject

class AddChildFragment : BaseFragment() {
    @Inject
    lateinit var vmFactory: AddChildrenViewModelImpl.Factory
    lateinit var viewModel: AddChildrenViewModel

    // Added in onResume and taken off in onPause, so a field never holds two.
    private var regCodeWatcher: TextWatcher? = null
    private var studentIdWatcher: TextWatcher? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_add_child
    }

    override fun injectFragment() {
        (activity as MainActivity).mainComponent.inject(this)
        // The view model is taken from ViewModelProviders with the injected factory, so it is
        // scoped to this fragment and outlives configuration changes; inject must run first,
        // because vmFactory is lateinit.
        viewModel =
            ViewModelProviders.of(this, vmFactory)
                .get(AddChildrenViewModelImpl::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(activity as? AppCompatActivity)
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // The watcher that addTextChangedListener returns is kept so onPause can remove it. A null
        // Editable is sent as an empty string.
        regCodeWatcher = requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.addTextChangedListener {
            viewModel.onRegisterCodeChanged(it?.toString() ?: "")
        }
        studentIdWatcher = requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.addTextChangedListener {
            viewModel.onStudentIdChanged(it?.toString() ?: "")
        }
        // Tapping the campus field opens the picker instead of editing text; the choice arrives in
        // onActivityResult.
        requireView().findViewById<AppCompatEditText>(R.id.et_campus_name)?.setOnClickListener {
            // 44 is the request code for campus selection
            startActivityForResult(
                SelectCampusActivity.newIntentReturnResult(requireContext()),
                SelectCampusActivity.RQ_SELECT_CAMPUS
            )
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth)
            ?.setOnClickListener(dateClickListener)
        requireView().findViewById<MaterialButton>(R.id.btn_add_child).setOnClickListener {
            viewModel.onAddChildClick()
        }

        // Pressing Done on the student ID goes straight to choosing the date, by the same path as
        // tapping the date field.
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dateClickListener.onClick(requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth))
                    true
                } else false
            }

        // Pressing Send on the registration code hides the keyboard and sets the window to hidden
        // mode, undoing the always-visible mode set after a date is chosen.
        requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    activity?.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    )
                    hideKeyboard()
                    true
                } else false
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled result, or a missing extra leave the current campus
        // unchanged.
        if (requestCode == SelectCampusActivity.RQ_SELECT_CAMPUS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val campus = data.getParcelableExtra<Campus>(
                    SelectCampusActivity.KEY_SELECTED_CAMPUS
                )
                if (campus != null) {
                    viewModel.onCampusSelected(campus)
                }
            }
        }
    }

    /**
     * Hides the keyboard and drops focus from the date field, then asks the view model to start
     * choosing a date; the result comes back through dateOfBirth.
     */
    private val dateClickListener = View.OnClickListener {
        hideKeyboard()
        requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth)?.clearFocus()
        viewModel.onStudentDateOfBirthClick()
    }

    private fun observeEvents() {
        // This observer and the isCanAddChild observer both set the same button, so whichever
        // emits last decides it. For example, when progress turns false the button is enabled
        // until isCanAddChild next emits.
        viewModel.addChildProgressLD.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                if (it) View.VISIBLE else View.GONE
            updateIsCanAddChildBtn(!it)
        }
        viewModel.isCanAddChild.observe(viewLifecycleOwner) {
            updateIsCanAddChildBtn(it)
        }
        viewModel.selectedCampus.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatEditText>(R.id.et_campus_name)
                ?.setTextIfDifferent(it?.name)
        }

        viewModel.studentIdLD.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatEditText>(R.id.et_student_id)
                ?.setTextIfDifferent(it)
        }

        // A null date shows as empty text. After every emission, focus moves on to the
        // registration code.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { calendar: Calendar? ->
            requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth)
                ?.setTextIfDifferent(calendar?.toDisplayString() ?: "")

            // Because of the safe call this is a Boolean?, and it is null if the view is missing,
            // so only true counts; the always-visible keyboard mode set here is what onPause
            // undoes.
            val isFocused =
                requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.requestFocus()
            if (isFocused == true) {
                activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        }

        viewModel.registerCodeLD.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.setTextIfDifferent(it)
        }
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        val toolbar = activity?.supportActionBar
        toolbar?.title = getString(R.string.add_child)
    }

    /**
     * A disabled button is also dimmed to half opacity.
     */
    private fun updateIsCanAddChildBtn(isCanAdd: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.btn_add_child)?.isEnabled = isCanAdd
        requireView().findViewById<MaterialButton>(R.id.btn_add_child)?.alpha = if (isCanAdd) 1f else .5f
    }

    /**
     * Undoes the always-visible keyboard mode set after choosing a date, so it does not carry
     * over, and takes off the text watchers that onResume adds.
     */
    override fun onPause() {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.removeTextChangedListener(regCodeWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.removeTextChangedListener(studentIdWatcher)
        super.onPause()
    }

    companion object {
        /**
         * Takes no arguments; the form's state lives in the view model.
         */
        fun newInstance() = AddChildFragment()
    }
}
