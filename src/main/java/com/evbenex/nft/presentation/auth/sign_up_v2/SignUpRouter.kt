/*
 * Navigation and dialog actions the sign-up screens call, kept separate from any fragment or
 * activity type.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2

import android.app.DatePickerDialog
import java.util.Calendar

interface SignUpRouter {

    fun showProfileDetailsScreen()
    fun showSelectCampusScreen()

    fun goBack()
    fun navigateToMainScreen()

    /**
     * The listener defaults to a no-op, so callers that only need to show text can omit it.
     */
    fun showMessageDialog(message: String, onOkListener: (() -> Unit) = {})

    fun showSelectDateDialog(selectedDate: Calendar?, selectListener: DatePickerDialog.OnDateSetListener)
}
