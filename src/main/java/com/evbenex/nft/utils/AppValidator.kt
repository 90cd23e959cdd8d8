/*
 * Turns user-entered strings into a ValidateResult: either Success, or an Error carrying a
 * localized message looked up from the passed Resources. Each check tests its conditions in order
 * and stops at the first failure. So an empty email reports the empty-field message, not the
 * format message. The isValid extension lets callers test a result that may be null in one call.
 */
package com.evbenex.nft.utils

import android.content.res.Resources
import android.text.TextUtils
import android.util.Patterns
import com.evbenex.nft.R

object AppValidator {

    fun validateEmail(email: String, resources: Resources): ValidateResult {
        return when {
            TextUtils.isEmpty(email) -> {
                ValidateResult.Error(resources.getString(R.string.field_can_not_be_empty))
            }
            // Reached only for non-empty input, so this branch handles only malformed addresses.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                ValidateResult.Error(resources.getString(R.string.invalide_email))
            }
            else -> {
                ValidateResult.Success
            }
        }
    }

    fun validatePassword(password: String, resources: Resources): ValidateResult {
        return when {
            TextUtils.isEmpty(password) -> {
                ValidateResult.Error(resources.getString(R.string.field_can_not_be_empty))
            }
            else -> {
                ValidateResult.Success
            }
        }
    }

    fun checkIsNotEmpty(field: String?, resources: Resources): ValidateResult {
        // A null field is treated as empty, so null and "" both give the empty-field error.
        return if (TextUtils.isEmpty(field ?: "")) {
            ValidateResult.Error(resources.getString(R.string.field_can_not_be_empty))
        } else {
            ValidateResult.Success
        }
    }

    sealed class ValidateResult {
        object Success : ValidateResult()
        data class Error(val errorMessage: String) : ValidateResult()
    }
}

/**
 * A null receiver is not a Success, so it returns false.
 */
fun AppValidator.ValidateResult?.isValid(): Boolean {
    return this is AppValidator.ValidateResult.Success
}
