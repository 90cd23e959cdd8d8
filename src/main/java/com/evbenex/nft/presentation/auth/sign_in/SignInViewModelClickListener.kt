/*
 * Click actions the sign-in screen forwards to its ViewModel.
 */
package com.evbenex.nft.presentation.auth.sign_in

interface SignInViewModelClickListener {

  fun onSignInClick(email: String, password: String)

  fun onSignUpClick()

  fun forgotPasswordClick()

}
