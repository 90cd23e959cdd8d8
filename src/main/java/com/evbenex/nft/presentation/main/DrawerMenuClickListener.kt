/*
 * Callbacks for each drawer menu entry, invoked when that entry is tapped.
 */
package com.evbenex.nft.presentation.main

interface DrawerMenuClickListener {

    fun onAddChildClick()

    fun onChildrenClick()

    fun onMessagesClick()

    fun onSubscriptionsClick()

    fun onHelpClick()

    fun onLogoutClick()

    fun onDeleteAccountClick()
}
