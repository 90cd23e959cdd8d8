/*
 * Checks sign-in input, asks UserManager to log in, and sends the user on through a router that
 * may be absent. The fragment observes the three LiveData fields and calls clickListener.
 * authRouter must be set from outside, and while it is null every navigation call is skipped.
 */
package com.evbenex.nft.presentation.auth.sign_in

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.NftApp
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.presentation.auth.AuthActivityRouter
import com.evbenex.nft.user.UserManager
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.AppValidator.ValidateResult
import com.evbenex.nft.utils.isValid
import kotlinx.coroutines.launch
import javax.inject.Inject

class SignInViewModel(
  application: Application,
  private val userManager: UserManager
): AndroidViewModel(application)
{

  var authRouter: AuthActivityRouter? = null

  private val _progressLD = MutableLiveData<Boolean>()
  private val _emailErrorLD = MutableLiveData<ValidateResult>()
  private val _passwordErrorLD = MutableLiveData<ValidateResult>()

  val progressLD: LiveData<Boolean>
  get() = _progressLD

  val emailErrorLD: LiveData<ValidateResult>
  get() = _emailErrorLD

  val passwordErrorLD: LiveData<ValidateResult>
  get() = _passwordErrorLD

  val clickListener: SignInViewModelClickListener = object : SignInViewModelClickListener{
    override fun onSignInClick(email: String, password: String) {
      loginUser(email, password)
    }

    override fun onSignUpClick() {
      authRouter?.showSignUpScreen()
    }

    override fun forgotPasswordClick() {
      authRouter?.showForgotPasswordScreen()
    }

  }

  private fun loginUser(email: String, password: String) {
    viewModelScope.launch {
      // Both fields are validated and published before the check, so one click can flag both at
      // once, e.g. a bad email and a bad password.
      _emailErrorLD.value = AppValidator.validateEmail(email, getApplication<NftApp>().resources)
      _passwordErrorLD.value = AppValidator.validatePassword(password, getApplication<NftApp>().resources)

      if (!_emailErrorLD.value.isValid() || !_passwordErrorLD.value.isValid()) return@launch

      // Progress is not set in this class; _progressLD is passed to userManager.loginUser, and the
      // fragment's spinner and button states follow whatever that call writes.
      val result = userManager.loginUser(email, password, _progressLD)
      // If the exception message is null, the dialog shows the fixed text "Login error".
      when(result){
        is Result.Success -> authRouter?.navigateToMainScreen()
        is Result.Error -> authRouter?.showMessageDialog(result.exception.message
            ?: "Login error")
      }
    }
  }

  @ActivityScope
  class Factory @Inject constructor(
      private val context: Context,
      private val userManager: UserManager
  ): ViewModelProvider.Factory{
    /**
     * Builds a SignInViewModel whatever modelClass is asked for, and casts it from the
     * constructor's context to the application context.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return SignInViewModel(context.applicationContext as Application, userManager) as T
    }

  }
}
