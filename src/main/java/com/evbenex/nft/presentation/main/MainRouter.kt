package com.evbenex.nft.presentation.main

import android.app.DatePickerDialog
import com.evbenex.nft.domain.models.Student
import java.util.Calendar

/**
 * Router to navigate within Main screen
 */
interface MainRouter {

    /**
     * Shows screen with children
     */
    fun showChildrenScreen()

    /**
     * Update the children screen
     */
    fun updateChildrenScreen()

    /**
     * Shows the screen which add new student
     */
    fun showAddChildScreen()

    /**
     * Shows the screen with subscriptions
     */
    fun showSubscriptionsScreen()

    /**
     * Shows the screen with user messages
     */
    fun showMessageScreen()

    /**
     * Shows the screen with help video
     */
    fun showHelpScreen()

    /**
     * When user logs out
     */
    fun onUserLogout()

    /**
     * Show student details screen
     */
    fun showStudentDetailsScreen(student: Student)

    /**
     * Show to logout dialog
     */
    fun showLogoutDialog(onOkListener: () -> Unit)

    /**
     * Show to delete account dialog
     */
    fun showDeleteAccountDialog(inputValidator: (String) -> Boolean, onOkListener: () -> Unit)

    /**
     * Show calendar (to pick date)
     */
    fun showSelectDateDialog(selectedDate: Calendar?, selectListener: DatePickerDialog.OnDateSetListener)

    /**
     * Show the message dialog
     */
    fun showMessageDialog(message: String, onOkListener: () -> Unit = {})

    /**
     * Shows dialog after adding new student
     */
    fun showSuccessAddStudentDialog()
}
