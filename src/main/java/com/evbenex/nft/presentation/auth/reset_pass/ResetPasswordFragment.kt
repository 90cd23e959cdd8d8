/*
 * Lets the user ask for a password reset by email and shows the progress and validation state of
 * that request. onAttach injects the factory, builds the view model and hands it the router.
 * onViewCreated then binds observers that copy the view model's progress and email-error LiveData
 * into the views. onResume sets the reset button's click handler, which passes the typed email to
 * the view model.
 */
package com.evbenex.nft.presentation.auth.reset_pass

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
import com.evbenex.nft.presentation.base.BaseAuthFragment
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.hideKeyboard
import javax.inject.Inject

/**
 *
 * Reset Password Fragment for Auth module
 *
 */

class ResetPasswordFragment : BaseAuthFragment() {

    /**
     * Set by authComponent.inject in onAttach; being lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var vmFactory: ResetPasswordViewModel.Factory

    lateinit var viewModel: ResetPasswordViewModel

    private fun getEmailText(): String {
        // A missing view or empty text both yield an empty string, which the view model's email
        // validation then handles.
        val et = requireView().findViewById<AppCompatEditText>(R.id.et_email)
        return et?.text?.toString() ?: ""
    }

    companion object {
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as AuthActivity).authComponent.inject(this)
        viewModel = ViewModelProviders.of(this, vmFactory)
            .get(ResetPasswordViewModel::class.java)
        // The view model reaches dialogs and back navigation only through this nullable router, so
        // without it reset results would show nothing.
        viewModel.authRouter = authRouter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any edit clears the shown error, so an old validation message goes away until the next
        // reset click validates again.
        requireView().findViewById<AppCompatEditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(R.id.til_email)
                    .error = null
            }
        })

        // While true, the progress bar shows and all three buttons are disabled, so a second reset
        // cannot start while one is running; false reverses both.
        viewModel.progressLD.observe(viewLifecycleOwner, {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (it) View.VISIBLE else View.GONE
            requireView().findViewById<MaterialButton>(R.id.btn_reset).isEnabled = !it
            requireView().findViewById<MaterialButton>(R.id.btn_help_video).isEnabled = !it
            requireView().findViewById<MaterialButton>(R.id.btn_change_language).isEnabled = !it
        })

        // Success clears the field error and Error shows its message.
        viewModel.emailErrorLD.observe(viewLifecycleOwner, {
            requireView().findViewById<TextInputLayout>(R.id.til_email).error = when (it) {
                AppValidator.ValidateResult.Success -> null
                is AppValidator.ValidateResult.Error -> it.errorMessage
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // The listener is assigned again on every resume, replacing the previous one; it hides the
        // keyboard, then sends the current field text.
        requireView().findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener {
            hideKeyboard()
            viewModel.onResetClick(getEmailText())
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_reset_password
    }

}
