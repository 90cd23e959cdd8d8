/*
 * Holds the sign-up form state: each field is a LiveData with a mapped validation LiveData beside
 * it, and every change recomputes a single flag saying whether all five fields pass. When that
 * flag is true, a sign-up click registers the user through UserManager in viewModelScope, raising
 * a progress flag for the duration. On success it moves to the main screen and on error shows the
 * exception message, both via the router and registration data inherited from
 * CheckRegisterViewModel, which that parent must have set beforehand.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.NftApp
import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterViewModel
import com.evbenex.nft.user.UserManager
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.isValid
import com.evbenex.nft.utils.setIfDifferent
import javax.inject.Inject
import kotlinx.coroutines.launch

class SignUpViewModel(
    application: Application,
    appRepository: AppRepository,
    private val userManager: UserManager
) : CheckRegisterViewModel(application, appRepository) {

    private val _profileProgressLD = MutableLiveData<Boolean>()
    /**
     * Posted rather than set, so false arrives on the main thread asynchronously and the flag
     * starts out disabled.
     */
    private val _isCanFinishRegisterLD = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    private val _firstNameLD = MutableLiveData<String>()
    val firstNameLD: LiveData<String> get() = _firstNameLD
    /**
     * A Transformations.map result only recomputes while it has an active observer, so these
     * validation values stay unset until the view observes them; the finish flag reads them
     * directly.
     */
    val firstNameValidErrorLD: LiveData<AppValidator.ValidateResult> =
        Transformations.map(_firstNameLD) { AppValidator.checkIsNotEmpty(it, resources) }

    private val _lastNameLD = MutableLiveData<String>()
    val lastNameLD: LiveData<String> get() = _lastNameLD
    val lastNameValidErrorLD: LiveData<AppValidator.ValidateResult> =
        Transformations.map(_lastNameLD) { AppValidator.checkIsNotEmpty(it, resources) }

    private val _emailLD = MutableLiveData<String>()
    val emailLD: LiveData<String> get() = _emailLD
    val emailValidErrorLD: LiveData<AppValidator.ValidateResult> =
        Transformations.map(_emailLD) { AppValidator.validateEmail(it, resources) }

    private val _phoneLD = MutableLiveData<String>()
    val phoneLD: LiveData<String> get() = _phoneLD
    val phoneValidErrorLD: LiveData<AppValidator.ValidateResult> =
        Transformations.map(_phoneLD) { AppValidator.checkIsNotEmpty(it, resources) }

    private val _passwordLD = MutableLiveData<String>()
    val passwordLD: LiveData<String> get() = _passwordLD
    val passwordValidErrorLD: LiveData<AppValidator.ValidateResult> =
        Transformations.map(_passwordLD) { AppValidator.validatePassword(it, resources) }

    /**
     * Read on every validation, so the strings come from the application's current resources.
     */
    private val resources: Resources get() = getApplication<NftApp>().resources

    val profileProgressLD: LiveData<Boolean> get() = _profileProgressLD
    val isCanFinishRegister: LiveData<Boolean> get() = _isCanFinishRegisterLD

    /**
     * The field is stored before the flag is recomputed, because with an observer attached the
     * mapped validation updates synchronously on that set and the recomputation then sees the new
     * result.
     */
    fun onFirstNameChanged(firstName: String) {
        _firstNameLD.setIfDifferent(firstName)
        updateIsCanFinishRegister()
    }

    fun onLastNameChanged(lastName: String) {
        _lastNameLD.setIfDifferent(lastName)
        updateIsCanFinishRegister()
    }

    fun onEmailChanged(email: String) {
        _emailLD.setIfDifferent(email)
        updateIsCanFinishRegister()
    }

    fun onPhoneChanged(phone: String) {
        _phoneLD.setIfDifferent(phone)
        updateIsCanFinishRegister()
    }

    fun onPasswordChanged(password: String) {
        _passwordLD.setIfDifferent(password)
        updateIsCanFinishRegister()
    }

    /**
     * Clicks are ignored unless the latest computed flag is exactly true; null and false both
     * block.
     */
    fun onSignUpClick() {
        if (isCanFinishRegister.value == true) {
            viewModelScope.launch {
                _profileProgressLD.value = true

                // The non-null assertions depend on the gate above having validated all five
                // fields, and the inherited registration data must already be present or this
                // throws inside the coroutine.
                val result = userManager.registerUser(
                    fName = firstNameLD.value!!,
                    lName = lastNameLD.value!!,
                    email = emailLD.value!!,
                    password = passwordLD.value!!,
                    cell = phoneLD.value!!,
                    checkRegisterDTO = checkRegisterDTO!!
                )

                // A failure without a message still shows a dialog, with empty text.
                when (result) {
                    is Result.Success -> {
                        signUpRouter?.navigateToMainScreen()
                    }

                    is Result.Error -> {
                        signUpRouter?.showMessageDialog(result.exception.message ?: "")
                    }
                }

                // Runs after either branch, so the progress indicator clears on success and on
                // error alike.
                _profileProgressLD.value = false
            }
        }
    }

    /**
     * Validity is only the conjunction of the five current results; for example, four valid fields
     * with an invalid password yields false.
     */
    private fun updateIsCanFinishRegister() {
        _isCanFinishRegisterLD.value =
            firstNameValidErrorLD.value.isValid()
                    && lastNameValidErrorLD.value.isValid()
                    && emailValidErrorLD.value.isValid()
                    && phoneValidErrorLD.value.isValid()
                    && passwordValidErrorLD.value.isValid()
    }

    /**
     * Builds SignUpViewModel whatever class is requested, with an unchecked cast to T, and
     * requires the injected context to be the Application instance.
     */
    class Factory @Inject constructor(
        val context: Context,
        private val appRepository: AppRepository,
        private val userManager: UserManager
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SignUpViewModel(
                context as Application,
                appRepository,
                userManager
            ) as T
        }
    }
}
