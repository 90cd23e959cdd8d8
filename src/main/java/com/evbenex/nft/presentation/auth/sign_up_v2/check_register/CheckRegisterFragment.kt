/*
 * A sign-up step in which the user gives a campus, a date of birth, a student id and a
 * registration code, kept in a view model shared with the parent fragment. State flows out of the
 * view model through LiveData observers set up in onViewCreated, which write each value into its
 * field through setTextIfDifferent. Edits and clicks flow back through listeners attached in
 * onResume. onAttach must run first, because it injects the factory and creates viewModel, and
 * every observer and listener uses them. The text watchers are removed in onPause, so they report
 * edits only while the fragment is resumed.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.check_register

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.evbenex.nft.R
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel
import com.evbenex.nft.presentation.base.BaseAuthFragment
import com.evbenex.nft.utils.hideKeyboard
import com.evbenex.nft.utils.setTextIfDifferent
import com.evbenex.nft.utils.toDisplayString
import javax.inject.Inject

class CheckRegisterFragment : BaseAuthFragment() {

    companion object {
        fun newInstance(): CheckRegisterFragment = CheckRegisterFragment()
    }

    /**
     * Filled by authComponent.inject in onAttach, before viewModel is built from it.
     */
    @Inject
    lateinit var viewModelFactory: SignUpViewModel.Factory
    lateinit var viewModel: SignUpViewModel

    // Added in onResume and taken off in onPause, so a field never holds two.
    private var studentIdWatcher: TextWatcher? = null
    private var regCodeWatcher: TextWatcher? = null

    override fun getLayoutRes(): Int = R.layout.fragment_sign_up

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as AuthActivity).authComponent.inject(this)
        // Scoped to parentFragment, so every fragment using that owner gets the same
        // SignUpViewModel; parentFragment!! throws if this fragment is not nested. signUpRouter is
        // set to the parent's router only when the parent is a SignUpFragment, and to null
        // otherwise.
        viewModel = ViewModelProviders
            .of(parentFragment!!, viewModelFactory)[SignUpViewModel::class.java]
            .also { it.signUpRouter = (parentFragment as? SignUpFragment)?.router }
    }

    /**
     * Hides the keyboard and clears focus from the campus field before the view model opens the
     * campus choice.
     */
    private val campusClickListener = View.OnClickListener {
        hideKeyboard()
        requireView().findViewById<AppCompatEditText>(R.id.et_campus_name)?.clearFocus()
        viewModel.onSelectCampusClick()
    }

    /**
     * Clears focus from the student id field, not the date field. It is also run directly by the
     * Done action of the student id field, in onResume.
     */
    private val dateClickListener = View.OnClickListener {
        hideKeyboard()
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.clearFocus()
        viewModel.onDateOfBirthClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When checking is not allowed, the button is disabled and drawn at half alpha. The
        // progress observer below also writes isEnabled, so whichever LiveData emits last decides
        // the state.
        viewModel.isCanCheckRegisterLD.observe(viewLifecycleOwner) {
            requireView().findViewById<MaterialButton>(R.id.btn_sing_up)?.isEnabled = it
            requireView().findViewById<MaterialButton>(R.id.btn_sing_up)?.alpha = if (it) 1f else 0.5f
        }
        viewModel.selectedCampus.observe(viewLifecycleOwner) {
            requireView()
                .findViewById<AppCompatEditText>(R.id.et_campus_name)
                ?.setTextIfDifferent(it?.name ?: "")
        }
        // Every date emission, including a null one shown as an empty string, also moves focus to
        // the registration code field. The soft input mode is switched to always visible only when
        // requestFocus returns true.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) {
            requireView()
                .findViewById<AppCompatEditText>(R.id.et_student_date_of_birth)
                ?.setTextIfDifferent(it?.toDisplayString() ?: "")

            requireView()
                .findViewById<AppCompatEditText>(R.id.et_reg_code)
                .also {
                    if (it?.requestFocus() == true) {
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    }
                }
        }
        viewModel.studentIdLD.observe(viewLifecycleOwner) {
            requireView()
                .findViewById<AppCompatEditText>(R.id.et_student_id)
                ?.setTextIfDifferent(it)
        }
        viewModel.registerCodeLD.observe(viewLifecycleOwner) {
            requireView()
                .findViewById<AppCompatEditText>(R.id.et_reg_code)
                ?.setTextIfDifferent(it)
        }
        // findViewById here has no null check, so the layout must contain R.id.progress.
        viewModel.registerProgressLD.observe(viewLifecycleOwner) { isInProgress ->
            requireView().findViewById<ProgressBar>(R.id.progress).isVisible = isInProgress
            requireView().findViewById<MaterialButton>(R.id.btn_sing_up)?.isEnabled = !isInProgress
        }
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<AppCompatEditText>(R.id.et_campus_name)
            ?.setOnClickListener(campusClickListener)

        requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth)
            ?.setOnClickListener(dateClickListener)

        // Sends the whole text after each edit, with a null Editable sent as an empty string.
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onStudentIdChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { studentIdWatcher = it })
        requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onRegisterCodeChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { regCodeWatcher = it })
        requireView().findViewById<MaterialButton>(R.id.btn_sing_up).setOnClickListener {
            viewModel.onCheckRegisterClick()
        }

        // On Done, the date field's click path runs as if the field were tapped. Returning true
        // consumes the action, and any other action returns false for default handling.
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dateClickListener.onClick(requireView().findViewById<AppCompatEditText>(R.id.et_student_date_of_birth))
                return@OnEditorActionListener true
            }
            false
        })
        // Send does the same as pressing the button, after hiding the keyboard.
        requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                hideKeyboard()
                viewModel.onCheckRegisterClick()
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * Only the two text watchers are removed. The click and editor listeners stay attached and are
     * replaced by the next onResume.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<AppCompatEditText>(R.id.et_student_id)?.removeTextChangedListener(studentIdWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_reg_code)?.removeTextChangedListener(regCodeWatcher)
    }
}
