/*
 * Checks an email address, then asks the repository to reset that account's password. Progress and
 * validation results go out through LiveData, and server results go out as router dialogs. One
 * call turns progress on, validates the address and stops early if it is invalid. Otherwise it
 * waits for the repository, shows the outcome and turns progress off.
 */
package com.evbenex.nft.presentation.auth.reset_pass

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.NftApp
import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.presentation.auth.AuthActivityRouter
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.isValid
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 *
 * Reset Password View Model for Auth module
 *
 */

class ResetPasswordViewModel(
    application: Application,
    private val appRepository: AppRepository
) : AndroidViewModel(application) {

    /**
     * Nullable, so if it was never set the dialogs and goBack are skipped, while progress still
     * updates.
     */
    var authRouter: AuthActivityRouter? = null

    private val _progressLD = MutableLiveData<Boolean>()
    private val _emailErrorLD = MutableLiveData<AppValidator.ValidateResult>()

    val progressLD: LiveData<Boolean> get() = _progressLD
    val emailErrorLD: LiveData<AppValidator.ValidateResult> get() = _emailErrorLD

    fun onResetClick(email: String) {
        viewModelScope.launch {
            _progressLD.postValue(true)

            // Assigned with value rather than postValue, so the validity check on the next line
            // reads this result at once.
            _emailErrorLD.value = AppValidator.validateEmail(email, getApplication<NftApp>().resources)

            if (!_emailErrorLD.value.isValid()) {
                _progressLD.postValue(false)
                return@launch
            }

            // Success shows the returned text and passes a callback that calls goBack. Error shows
            // the exception message, or a fixed text if that message is null.
            when (val result = appRepository.resetPassword(email)) {
                is Result.Success ->
                    authRouter?.showMessageDialog(result.data) { authRouter?.goBack() }
                is Result.Error ->
                    authRouter?.showMessageDialog(result.exception.message ?: "Reset password error.")
            }

            // Runs after either branch and re-enables the fragment's buttons.
            _progressLD.postValue(false)
        }
    }

    class Factory @Inject constructor(
        val context: Context,
        private val appRepository: AppRepository
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws ClassCastException if the injected context is not an Application.
            return ResetPasswordViewModel(context as Application, appRepository) as T
        }

    }

}
