/*
 * Shows the sign-in form and binds it to a SignInViewModel scoped to this fragment. Dependencies
 * are injected in onAttach, and only then is the ViewModel built from the injected factory and
 * given the router. Once the view exists, text watchers clear field errors as the user types.
 * Observers copy the ViewModel's progress and validation LiveData onto the spinner, the buttons
 * and the input layouts. Click handlers are set in onResume; they read the current field text and
 * pass it to the ViewModel's click listener, which decides what happens next.
 */
package com.evbenex.nft.presentation.auth.sign_in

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

class SignInFragment : BaseAuthFragment() {

  @Inject
  lateinit var vmFactory: SignInViewModel.Factory

  override fun getLayoutRes(): Int = R.layout.fragment_sign_in

  /**
   * Read fresh from the view on each access, so a click sends what is typed at that moment; if the
   * view or its text is null the value is an empty string.
   */
  private val emailText
    get() = requireView().findViewById<AppCompatEditText>(R.id.et_email)
        ?.text?.toString() ?: ""

  private val passwordText
    get() = requireView().findViewById<AppCompatEditText>(R.id.et_password)
        ?.text?.toString() ?: ""

  lateinit var viewModel: SignInViewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)

    (activity as AuthActivity).authComponent.inject(this)

    // Runs after inject above, since vmFactory is lateinit and would throw if read earlier; the
    // provider keeps one ViewModel per fragment, so on reattach the same instance gets the current
    // authRouter inherited from the base class.
    viewModel = ViewModelProviders.of(this, vmFactory).get(SignInViewModel::class.java)

    viewModel.authRouter = authRouter
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<AppCompatEditText>(R.id.et_email)
        .addTextChangedListener(object : TextWatcher{
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      // Any edit clears the message at once, and the next sign-in click validates again and may
      // set it again.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          requireView().findViewById<TextInputLayout>(R.id.til_email).error = null
      }

      override fun afterTextChanged(s: Editable?) {}
    })

    requireView().findViewById<AppCompatEditText>(R.id.et_password)
        .addTextChangedListener(object : TextWatcher{
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        requireView().findViewById<TextInputLayout>(R.id.til_password).error = null
      }

      override fun afterTextChanged(s: Editable?) {}
    })

    // While progress is true the spinner shows and these five buttons are disabled, so no second
    // sign-in or navigation can start during a request.
    viewModel.progressLD.observe(viewLifecycleOwner) { progress ->
      requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (progress) View.VISIBLE else View.GONE
      requireView().findViewById<MaterialButton>(R.id.btn_sign_in).isEnabled = !progress
      requireView().findViewById<MaterialButton>(R.id.btn_sing_up).isEnabled = !progress
      requireView().findViewById<MaterialButton>(R.id.btn_forgot_pass).isEnabled = !progress
      requireView().findViewById<MaterialButton>(R.id.btn_help_video).isEnabled = !progress
      requireView().findViewById<MaterialButton>(R.id.btn_change_language).isEnabled = !progress
    }

    // Success maps to null, which clears the error shown on the layout.
    viewModel.emailErrorLD.observe(viewLifecycleOwner){ result ->
      requireView().findViewById<TextInputLayout>(R.id.til_email).error = when(result){
        AppValidator.ValidateResult.Success -> null
        is AppValidator.ValidateResult.Error -> result.errorMessage
      }
    }

    viewModel.passwordErrorLD.observe(viewLifecycleOwner){ result ->
      requireView().findViewById<TextInputLayout>(R.id.til_password).error = when(result){
        AppValidator.ValidateResult.Success -> null
        is AppValidator.ValidateResult.Error -> result.errorMessage
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // setOnClickListener replaces any earlier listener, so running this on every resume does not
    // stack handlers.
    requireView().findViewById<MaterialButton>(R.id.btn_sign_in).setOnClickListener {
      hideKeyboard()
      viewModel.clickListener.onSignInClick(emailText, passwordText)
    }
    requireView().findViewById<MaterialButton>(R.id.btn_sing_up).setOnClickListener {
      hideKeyboard()
      viewModel.clickListener.onSignUpClick()
    }
    requireView().findViewById<MaterialButton>(R.id.btn_forgot_pass).setOnClickListener {
      hideKeyboard()
      viewModel.clickListener.forgotPasswordClick()
    }
  }

  companion object {
    fun newInstance() = SignInFragment()
  }

}
