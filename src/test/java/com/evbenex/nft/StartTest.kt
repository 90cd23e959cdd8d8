/*
 * Robolectric tests of the first screen: a fresh launch shows the sign-in fragment with English
 * text, and a language saved before launch switches that text to Spanish.
 */
package com.evbenex.nft

import com.evbenex.nft.language.AppLanguage
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartTest : AppTestBase() {

    @Test
    fun freshStartShowsSignIn() {
        val auth = launchSignIn()
        assertTrue(auth.supportFragmentManager.findFragmentById(R.id.fragment_container) is SignInFragment)
        assertEquals("Sign in", auth.text(R.id.btn_sign_in))
    }

    @Test
    fun spanishConfigurationShowsSpanishStrings() {
        // The language is saved before the activity is built, so the new activity is created with
        // Spanish already chosen.
        AppLanguage.saveAppLang(RuntimeEnvironment.getApplication(), AppLanguage.LANG_SPANISH)
        val auth = launchSignIn()
        // The first check ties the button to the sign_in resource, and the second proves that
        // resource resolved to the Spanish text.
        assertEquals(auth.getString(R.string.sign_in), auth.text(R.id.btn_sign_in))
        assertEquals("Iniciar sesión", auth.text(R.id.btn_sign_in))
    }
}
