/*
 * Declares the navigation and dialog actions the authentication flow needs, so callers ask for
 * screens and dialogs without handling fragment transactions or the activity themselves.
 */
package com.evbenex.nft.presentation.auth

import android.app.DatePickerDialog
import java.util.Calendar

interface AuthActivityRouter {
    fun showSignInScreen()
    fun showSignUpScreen()
    fun showForgotPasswordScreen()
    fun navigateToMainScreen()
    fun goBack()
    fun showMessageDialog(message: String, onOkListener: () -> Unit = {})
    fun showSelectDateDialog(selectedDate: Calendar?, selectListener: DatePickerDialog.OnDateSetListener)
}
