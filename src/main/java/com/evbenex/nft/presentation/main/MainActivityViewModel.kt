/*
 * Turns drawer actions into router calls through one DrawerMenuClickListener. Every call goes
 * through the nullable mainRouter, so actions do nothing until the activity assigns it. Logout and
 * account deletion run inside dialog callbacks and launch coroutines in viewModelScope, so they
 * are cancelled when the view model is cleared. Factory receives its dependencies by injection and
 * builds the view model with them.
 */
package com.evbenex.nft.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.usecase.ValidateDeleteAccountConfirmationUseCase
import com.evbenex.nft.user.UserManager
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainActivityViewModel(
    private val userManager: UserManager,
    private val validateDeleteAccountConfirmationUseCase: ValidateDeleteAccountConfirmationUseCase
) : ViewModel() {

    /**
     * Stays null until MainActivity assigns it after creating the view model.
     */
    var mainRouter: MainRouter? = null

    val drawerMenuListener = object : DrawerMenuClickListener {
        override fun onChildrenClick() {
            mainRouter?.showChildrenScreen()
        }

        override fun onAddChildClick() {
            mainRouter?.showAddChildScreen()
        }

        override fun onMessagesClick() {
            mainRouter?.showMessageScreen()
        }

        override fun onSubscriptionsClick() {
            mainRouter?.showSubscriptionsScreen()
        }

        override fun onHelpClick() {
            mainRouter?.showHelpScreen()
        }

        override fun onLogoutClick() {
            // Runs only after the dialog is confirmed. Local logout finishes before the router
            // reacts.
            mainRouter?.showLogoutDialog {
                viewModelScope.launch {
                    userManager.onUserLogout()
                    mainRouter?.onUserLogout()
                }
            }
        }

        override fun onDeleteAccountClick() {
            // The validator checks the confirmation text typed into the dialog. On OK, deletion,
            // logout and navigation run in that order, and each waits for the previous step.
            mainRouter?.showDeleteAccountDialog(
                inputValidator = { validateDeleteAccountConfirmationUseCase(it) },
                onOkListener = {
                    viewModelScope.launch {
                        userManager.deleteAccount()
                        userManager.onUserLogout()
                        mainRouter?.onUserLogout()
                    }
                }
            )
        }
    }

    @ActivityScope
    class Factory @Inject constructor(
        private val userManager: UserManager,
        private val validateDeleteAccountConfirmationUseCase: ValidateDeleteAccountConfirmationUseCase
    ) : ViewModelProvider.Factory {

        /**
         * Returns a MainActivityViewModel whatever class is requested. The cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return MainActivityViewModel(
                userManager = userManager,
                validateDeleteAccountConfirmationUseCase = validateDeleteAccountConfirmationUseCase
            ) as T
        }
    }
}
