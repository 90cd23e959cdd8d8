/*
 * Rule-level tests cover the validator's results on edge-case input, the mapping from app language
 * to server code, and which fields enable the sign-up buttons. The form tests reach their rule
 * directly: they set the campus through the sign-up view model and open the profile step through
 * its router. Each rule is therefore checked without the network steps that normally come before
 * it.
 */
package com.evbenex.nft.auth

import com.evbenex.nft.AppTestBase
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.language.AppLanguage
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment
import com.evbenex.nft.utils.AppValidator
import com.evbenex.nft.utils.AppValidator.ValidateResult.Error
import com.evbenex.nft.utils.AppValidator.ValidateResult.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AuthRulesTest : AppTestBase() {

    /**
     * This getter runs on every access, so each test uses the application of its own Robolectric
     * run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openSignUp(): AuthActivity = launchSignIn().apply { click(R.id.btn_sing_up) }

    @Test
    fun validatorReportsTheFirstFailingRule() {
        // Emptiness is checked before format. A one-character password passes, so only emptiness
        // is enforced for passwords, and a single space counts as not empty.
        val res = app.resources
        assertEquals(Error(EMPTY), AppValidator.validateEmail("", res))
        assertEquals(Error(BAD_EMAIL), AppValidator.validateEmail("anna@example", res))
        // A space in place of the at sign, or a missing name before it, fails the same way as a
        // domain with no dot.
        assertEquals(Error(BAD_EMAIL), AppValidator.validateEmail("anna example.com", res))
        assertEquals(Error(BAD_EMAIL), AppValidator.validateEmail("@example.com", res))
        assertEquals(Success, AppValidator.validateEmail("anna@example.com", res))
        assertEquals(Error(EMPTY), AppValidator.validatePassword("", res))
        assertEquals(Success, AppValidator.validatePassword("1", res))
        assertEquals(Error(EMPTY), AppValidator.checkIsNotEmpty(null, res))
        assertEquals(Error(EMPTY), AppValidator.checkIsNotEmpty("", res))
        assertEquals(Success, AppValidator.checkIsNotEmpty(" ", res))
    }

    @Test
    fun languageMapsToServerCodesAndIsReadBack() {
        // Only en and es map, to 0 and 1, and any other code throws.
        assertEquals(0, AppLanguage.getServerLangCodeByLanguage("en"))
        assertEquals(1, AppLanguage.getServerLangCodeByLanguage("es"))
        assertThrows(Exception::class.java) { AppLanguage.getServerLangCodeByLanguage("fr") }
        // With nothing saved yet, the language reads as en and the server code as 0.
        assertEquals("en", AppLanguage.getCurrentAppLang(app))
        assertEquals(0, AppLanguage.currentServeLangCode)
        AppLanguage.saveAppLang(app, "es")
        assertEquals(1, AppLanguage.currentServeLangCode)
        // Only the in-memory value changes here, and nothing is saved.
        AppLanguage.currentAppLang = "en"
        // The stored choice wins over the one in memory.
        assertEquals("es", AppLanguage.getCurrentAppLang(app))
        assertEquals(1, AppLanguage.currentServeLangCode)
        AppLanguage.saveAppLang(app, "en")
        assertEquals(0, AppLanguage.currentServeLangCode)
    }

    @Test
    fun checkButtonNeedsCampusBirthDateStudentIdAndCode() {
        // Every field except the campus is filled first, so the disabled button can be blamed on
        // the campus alone.
        var auth = openSignUp()
        auth.type(R.id.et_student_id, "1003")
        auth.type(R.id.et_reg_code, "ML1003")
        auth.click(R.id.et_student_date_of_birth)
        pickDate(2016, 0, 30)
        assertFalse("no campus", auth.enabled(R.id.btn_sing_up))
        // Clicking the campus field opens the list step. Selecting through the view model then
        // returns to the check step, as a real pick does.
        auth.click(R.id.et_campus_name)
        (auth.screen() as SignUpFragment).viewModel.onCampusSelected(Campus(101, "Lincoln Elementary"))
        waitUntil { auth.step() is CheckRegisterFragment }
        assertTrue(auth.enabled(R.id.btn_sing_up))
        // Clearing any one field disables the button again, and filling it enables the button
        // again.
        auth.type(R.id.et_student_id, "")
        assertFalse("no student id", auth.enabled(R.id.btn_sing_up))
        auth.type(R.id.et_student_id, "1003")
        assertTrue(auth.enabled(R.id.btn_sing_up))
        auth.type(R.id.et_reg_code, "")
        assertFalse("no code", auth.enabled(R.id.btn_sing_up))

        // A fresh sign-up with every field but the birth date shows that the date is required too.
        auth = openSignUp()
        auth.type(R.id.et_student_id, "1003")
        auth.type(R.id.et_reg_code, "ML1003")
        auth.click(R.id.et_campus_name)
        (auth.screen() as SignUpFragment).viewModel.onCampusSelected(Campus(101, "Lincoln Elementary"))
        waitUntil { auth.step() is CheckRegisterFragment }
        assertFalse("no birth date", auth.enabled(R.id.btn_sing_up))
    }

    @Test
    fun profileFieldsEachShowTheirErrorAndBlockSignUp() {
        // The router below jumps straight to the profile step and skips the registration check.
        val auth = openSignUp()
        (auth.screen() as SignUpFragment).router.showProfileDetailsScreen()
        waitUntil { auth.step() is ProfileDetailsFragment }
        // Each triple holds the input, the layout that shows its error, and a valid value. A
        // one-letter password counts as valid because only emptiness is checked.
        val fields = listOf(
            Triple(R.id.et_first_name, R.id.til_first_name, "Maria"), Triple(R.id.et_last_name, R.id.til_last_name, "Lopez"),
            Triple(R.id.et_email, R.id.til_email, "maria@example.com"), Triple(R.id.et_cell, R.id.til_cell, "5551234"),
            Triple(R.id.et_password, R.id.til_password, "m")
        )
        fields.forEach { (et, _, text) -> auth.type(et, text) }
        assertTrue(auth.enabled(R.id.btn_sing_up))
        // Each field is cleared in turn: it must show the empty error and disable the button.
        // Typing it again must clear the error and enable the button again.
        for ((et, til, text) in fields) {
            auth.type(et, "")
            assertEquals(EMPTY, auth.error(til))
            assertFalse(auth.enabled(R.id.btn_sing_up))
            auth.type(et, text)
            assertNull(auth.error(til))
            assertTrue(auth.enabled(R.id.btn_sing_up))
        }
    }
}
