/*
 * Collects the profile details of a sign-up flow (first name, last name, email, phone and
 * password) and keeps them in step with a SignUpViewModel shared through the parent fragment.
 * Edits flow out through TextWatchers into the view model's on...Changed methods. LiveData flows
 * back into the fields, their TextInputLayout errors, a progress bar and the sign-up button.
 * onAttach must run first: it injects the factory and obtains the view model before onViewCreated
 * observes it. Watchers exist only between onResume and onPause, so edits are reported only while
 * the fragment is resumed.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.profile_details

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.evbenex.nft.R
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpViewModel
import com.evbenex.nft.presentation.base.BaseAuthFragment
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.setTextIfDifferent
import javax.inject.Inject

class ProfileDetailsFragment : BaseAuthFragment() {

    /**
     * Filled by authComponent.inject in onAttach, which runs before the view model lookup that
     * needs it.
     */
    @Inject
    lateinit var viewModelFactory: SignUpViewModel.Factory

    /**
     * Assigned in onAttach; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SignUpViewModel

    // Added in onResume and taken off in onPause, so a field never holds two.
    private var firstNameWatcher: TextWatcher? = null
    private var lastNameWatcher: TextWatcher? = null
    private var emailWatcher: TextWatcher? = null
    private var phoneWatcher: TextWatcher? = null
    private var passwordWatcher: TextWatcher? = null

    companion object {
        /**
         * No arguments are passed, because every value this screen shows comes from the shared
         * view model.
         */
        fun newInstance(): ProfileDetailsFragment {
            return ProfileDetailsFragment()
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_profile_details

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as AuthActivity).authComponent.inject(this)

        // The view model is scoped to the parent fragment so all sign-up steps share it
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(SignUpViewModel::class.java)
        // The safe cast leaves signUpRouter null when the parent is not a SignUpFragment.
        viewModel.signUpRouter = (parentFragment as? SignUpFragment)?.router
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and not stacked when it is recreated.
        viewModel.firstNameLD.observe(viewLifecycleOwner) { firstName ->
            val et = view?.findViewById<AppCompatEditText>(R.id.et_first_name) ?: return@observe
            // LiveData first delivers in onStart, before onResume attaches the watchers, so this
            // initial write is not echoed back to the view model. Later writes happen while a
            // watcher may be attached.
            et.setTextIfDifferent(firstName)
        }
        viewModel.firstNameValidErrorLD.observe(viewLifecycleOwner) {
            val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_first_name)
            // A non-Error result maps to null, which clears any error shown under the field.
            textInputLayout.error = it.getError()
        }

        viewModel.lastNameLD.observe(viewLifecycleOwner) { lastName ->
            val et = view?.findViewById<AppCompatEditText>(R.id.et_last_name) ?: return@observe
            et.setTextIfDifferent(lastName)
        }
        viewModel.lastNameValidErrorLD.observe(viewLifecycleOwner) {
            val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_last_name)
            textInputLayout.error = it.getError()
        }

        viewModel.emailLD.observe(viewLifecycleOwner) { email ->
            val et = view?.findViewById<AppCompatEditText>(R.id.et_email) ?: return@observe
            et.setTextIfDifferent(email)
        }
        viewModel.emailValidErrorLD.observe(viewLifecycleOwner) {
            val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_email) ?: return@observe
            textInputLayout.error = it.getError()
        }

        viewModel.phoneLD.observe(viewLifecycleOwner) { phone ->
            val et = view?.findViewById<AppCompatEditText>(R.id.et_cell) ?: return@observe
            et.setTextIfDifferent(phone)
        }
        viewModel.phoneValidErrorLD.observe(viewLifecycleOwner) {
            val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_cell)
            textInputLayout.error = it.getError()
        }

        viewModel.passwordLD.observe(viewLifecycleOwner) { password ->
            val et = view?.findViewById<AppCompatEditText>(R.id.et_password) ?: return@observe
            et.setTextIfDifferent(password)
        }
        viewModel.passwordValidErrorLD.observe(viewLifecycleOwner) {
            val textInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_password)
            textInputLayout.error = it.getError()
        }

        // The observed value is a Boolean: true shows the bar, false removes it.
        viewModel.profileProgressLD.observe(viewLifecycleOwner) {
            val progress = requireView().findViewById<ProgressBar>(R.id.progress)
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            progress.visibility = if (it) View.VISIBLE else View.GONE
        }

        // For example, true enables the button at full opacity (alpha 1), and false disables it
        // and dims it to alpha 0.5.
        viewModel.isCanFinishRegister.observe(viewLifecycleOwner) {
            view?.findViewById<MaterialButton>(R.id.btn_sing_up)?.isEnabled =
                it
            view?.findViewById<MaterialButton>(R.id.btn_sing_up)?.alpha =
                if (it) 1f else 0.5f
        }
    }

    /**
     * View state is restored before onResume runs. Text restored by the framework therefore
     * reaches the fields before any watcher exists and is not reported as an edit.
     */
    override fun onResume() {
        super.onResume()

        val firstName = requireView().findViewById<AppCompatEditText>(R.id.et_first_name)
        // The watcher is stored through also, so onPause can remove exactly this instance.
        firstName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string, so the view model never receives
                // null.
                viewModel.onFirstNameChanged(s?.toString() ?: "")
            }
        }.also { firstNameWatcher = it })

        // This lookup has no safe call, unlike the other fields: if et_last_name is missing, the
        // call fails instead of being skipped.
        requireView().findViewById<AppCompatEditText>(R.id.et_last_name)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    viewModel.onLastNameChanged(s?.toString() ?: "")
                }
            }.also { lastNameWatcher = it })

        val email = requireView().findViewById<AppCompatEditText>(R.id.et_email)
        email?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onEmailChanged(s?.toString() ?: "")
            }
        }.also { emailWatcher = it })

        val phone = requireView().findViewById<AppCompatEditText>(R.id.et_cell)
        phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onPhoneChanged(s?.toString() ?: "")
            }
        }.also { phoneWatcher = it })

        val password = requireView().findViewById<AppCompatEditText>(R.id.et_password)
        password?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onPasswordChanged(s?.toString() ?: "")
            }
        }.also { passwordWatcher = it })

        // setOnClickListener replaces any earlier listener, so repeated resumes leave one listener
        // on the button.
        requireView().findViewById<MaterialButton>(R.id.btn_sing_up).setOnClickListener {
            viewModel.onSignUpClick()
        }
    }

    override fun onPause() {
        super.onPause()
        // Each field's own watcher instance is removed, so the next onResume adds a fresh one
        // without duplicates, and text changed while paused is not sent to the view model.
        requireView().findViewById<AppCompatEditText>(R.id.et_first_name)?.removeTextChangedListener(firstNameWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_last_name)?.removeTextChangedListener(lastNameWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_email)?.removeTextChangedListener(emailWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_cell)?.removeTextChangedListener(phoneWatcher)
        requireView().findViewById<AppCompatEditText>(R.id.et_password)?.removeTextChangedListener(passwordWatcher)
    }

    /**
     * Converts a validation result into text for TextInputLayout.error: an Error yields its
     * errorMessage, and any other result yields null.
     */
    private fun AppValidator.ValidateResult.getError(): String? {
        return if (this is AppValidator.ValidateResult.Error) {
            this.errorMessage
        } else {
            null
        }
    }
}
