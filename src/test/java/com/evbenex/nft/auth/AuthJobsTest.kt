/*
 * End-to-end Robolectric tests of the sign-in, language, help video, password reset and sign-up
 * flows, run through real activities and fragments. Top-level helpers read a field's error, a
 * view's enabled state and the shown texts, and find the fragment in the auth container or, during
 * sign-up, the last child fragment of the sign-up screen. Each test types and clicks, then waits
 * for a dialog message or a started activity before it asserts. Each dialog is pressed away, so
 * the next dialog check starts with none open.
 */
package com.evbenex.nft.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.AppTestBase
import com.evbenex.nft.R
import com.evbenex.nft.viewTexts
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordFragment
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.check_register.CheckRegisterFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment
import com.evbenex.nft.presentation.help_video.HelpVideoActivity
import com.evbenex.nft.presentation.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * These are the error texts from the English resources for an empty field and a malformed email.
 * Assertions compare errors to them word for word, so they hold only while English is the active
 * language.
 */
internal const val EMPTY = "This field can't be empty"
internal const val BAD_EMAIL = "Invalid email address"

/**
 * Returns true when any text collected under the decor view equals this text exactly, because
 * viewTexts returns a list of strings.
 */
internal fun Activity.shows(text: String) = text in viewTexts(window.decorView)

/**
 * Returns null when the layout has no error. The tests use this to check that a corrected field
 * has been cleared.
 */
internal fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

internal fun Activity.enabled(id: Int) = findViewById<View>(id).isEnabled

internal fun AuthActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

/** The current step of the sign-up flow. */
internal fun AuthActivity.step(): Fragment? = (screen() as SignUpFragment).childFragmentManager.fragments.lastOrNull()

/** Sets the date in the date dialog that is showing and presses OK (month from 0). */
internal fun pickDate(year: Int, month: Int, day: Int) {
    // This reads the latest shown dialog, so a date field must have been clicked first, or the
    // cast fails.
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    dialog.updateDate(year, month, day)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Idling the main looper runs the work the OK click posted, so the field already holds the new
    // date when the caller reads it.
    shadowOf(Looper.getMainLooper()).idle()
}

class AuthJobsTest : AppTestBase() {

    @Test
    fun signInOpensChildrenAndSessionSurvives() {
        val auth = launchSignIn()
        // An empty submit must mark both fields with the empty error.
        auth.click(R.id.btn_sign_in)
        assertEquals(EMPTY, auth.error(R.id.til_email))
        assertEquals(EMPTY, auth.error(R.id.til_password))
        // A malformed email is caught on the device, even though the password is well formed.
        auth.signInWith("anna@example", "anna1234")
        assertEquals(BAD_EMAIL, auth.error(R.id.til_email))
        // No request went out: a sent one would leave the progress showing or, once answered, the
        // server's message in a dialog.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.progress).visibility)
        assertNull(dialog())

        // A well-formed pair with a wrong password does reach the server, and the server's reply
        // comes back as a dialog message.
        auth.signInWith("anna@example.com", "wrong")
        assertEquals("Wrong email or password.", awaitMessage())
        dialog()!!.press()

        // Only the password is typed again, and the email from the failed attempt stays in its
        // field.
        auth.type(R.id.et_password, "anna1234")
        auth.click(R.id.btn_sign_in)
        // The intent for MainActivity must be queued before it can be followed. The auth activity
        // finishes once main opens.
        waitUntil { shadowOf(auth).peekNextStartedActivity() != null }
        val main = follow(auth, MainActivity::class.java)
        assertTrue(auth.isFinishing)
        waitUntil { main.shows("Emma Parker") && main.shows("Liam Parker") }

        // A new launch after sign-in stays open and lists the children again, which shows the
        // session was kept.
        val again = launch()
        assertFalse(again.isFinishing)
        waitUntil { again.shows("Emma Parker") }
    }

    @Test
    fun spanishIsShownKeptAndSentToServer() {
        // With no session, the launch activity starts AuthActivity. Building that intent by hand
        // gives a controller, and the recreate check below needs that controller.
        val controller = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(launch()).nextStartedActivity).setup()
        val first = controller.get()
        first.click(R.id.btn_change_language)
        val picker = dialog() as AlertDialog
        // Position 1 of the language picker gives Spanish, as the text checked after the recreate
        // shows.
        picker.listView.performItemClick(null, 1, 1)
        picker.press()
        // The app calls recreate(); Robolectric puts the new instance into the same controller.
        waitUntil { controller.get() !== first }
        assertEquals("Iniciar sesión", controller.get().text(R.id.btn_sign_in))

        // A later launch reads the saved choice, and the server's error message arrives in
        // Spanish, so the chosen language reaches the request.
        val auth = launchSignIn()
        assertEquals("Iniciar sesión", auth.text(R.id.btn_sign_in))
        auth.signInWith("anna@example.com", "wrong")
        assertEquals("Correo o contraseña incorrectos.", awaitMessage())
    }

    @Test
    fun helpButtonPlaysHelpVideo() {
        val auth = launchSignIn()
        auth.click(R.id.btn_help_video)
        val help = follow(auth, HelpVideoActivity::class.java)
        // The shadow records the URI given to the VideoView. The check passes only if that URI
        // ends with the raw help_video resource id.
        val uri = shadowOf(help.findViewById<VideoView>(R.id.video_view)).videoURIString
        assertTrue(uri, uri.endsWith("/${R.raw.help_video}"))
    }

    @Test
    fun resetPasswordAnswersAndGoesBack() {
        val auth = launchSignIn()
        // Forgot password replaces the fragment in the auth container.
        auth.click(R.id.btn_forgot_pass)
        assertTrue(auth.screen() is ResetPasswordFragment)
        auth.click(R.id.btn_reset)
        assertEquals(EMPTY, auth.error(R.id.til_email))
        // As with sign-in, the progress is hidden and no dialog appears, so the empty email never
        // went out.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.progress).visibility)
        assertNull(dialog())

        // An unknown email gets an error dialog and the reset screen stays. A known email gets a
        // confirmation, and pressing it returns to sign-in.
        auth.type(R.id.et_email, "nobody@example.com")
        auth.click(R.id.btn_reset)
        assertEquals("No account uses this email.", awaitMessage())
        dialog()!!.press()
        assertTrue(auth.screen() is ResetPasswordFragment)

        auth.type(R.id.et_email, "anna@example.com")
        auth.click(R.id.btn_reset)
        assertEquals("Password reset instructions were sent to anna@example.com.", awaitMessage())
        dialog()!!.press()
        waitUntil { auth.screen() is SignInFragment }
    }

    @Test
    fun signUpLinksStudentAndOpensMain() {
        val auth = launchSignIn()
        // Sign-up opens as a child step of the sign-up fragment, and its submit button starts
        // disabled.
        auth.click(R.id.btn_sing_up)
        assertTrue(auth.step() is CheckRegisterFragment)
        assertFalse(auth.enabled(R.id.btn_sing_up))
        auth.click(R.id.et_campus_name)
        assertTrue(auth.step() is CampusListFragment)
        // Two letters only show the hint. Three letters start the search, and the search returns
        // two campuses.
        auth.type(R.id.et_search, "li")
        assertTrue(auth.shows("Type at least 3 letters to search"))
        auth.type(R.id.et_search, "lin")
        val list = checkNotNull(auth.findViewById<RecyclerView>(R.id.rv_content_list))
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("Lincoln Elementary", "Lincoln High"), viewTexts(list))
        // Picking a campus closes the list step and writes the campus name into the check form.
        list.getChildAt(0).performClick()
        waitUntil { auth.step() is CheckRegisterFragment }
        assertEquals("Lincoln Elementary", auth.text(R.id.et_campus_name))

        auth.type(R.id.et_student_id, "1003")
        auth.click(R.id.et_student_date_of_birth)
        // Months count from 0, so (2016, 0, 30) shows as 01/30/2016.
        pickDate(2016, 0, 30)
        assertEquals("01/30/2016", auth.text(R.id.et_student_date_of_birth))
        // A wrong registration code gets the no-match dialog and leaves the form in place. The
        // matching code moves on to profile details.
        auth.type(R.id.et_reg_code, "XX0000")
        auth.click(R.id.btn_sing_up)
        assertEquals("No student matches these details.", awaitMessage())
        dialog()!!.press()
        assertTrue(auth.step() is CheckRegisterFragment)
        auth.type(R.id.et_reg_code, "ML1003")
        auth.click(R.id.btn_sing_up)
        waitUntil { auth.step() is ProfileDetailsFragment }

        auth.type(R.id.et_first_name, "Maria")
        auth.type(R.id.et_last_name, "Lopez")
        // The email error appears as the text is typed, with no click, and it keeps the button
        // disabled while every other field is filled.
        auth.type(R.id.et_email, "maria@example")
        auth.type(R.id.et_cell, "5551234")
        auth.type(R.id.et_password, "maria1234")
        assertEquals(BAD_EMAIL, auth.error(R.id.til_email))
        assertFalse(auth.enabled(R.id.btn_sing_up))
        auth.type(R.id.et_email, "maria@example.com")
        assertNull(auth.error(R.id.til_email))
        auth.click(R.id.btn_sing_up)
        // Completing the profile signs the new parent in and opens main, which lists the linked
        // student.
        waitUntil { shadowOf(auth).peekNextStartedActivity() != null }
        val main = follow(auth, MainActivity::class.java)
        waitUntil { main.shows("Mia Lopez") }
    }
}
