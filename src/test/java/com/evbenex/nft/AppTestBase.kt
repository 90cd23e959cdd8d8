package com.evbenex.nft

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.NftStubServer

/** The texts of the visible text views under [view], in layout order. */
fun viewTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun childViews(view: View): List<View> = (0 until (view as ViewGroup).childCount).map { view.getChildAt(it) }

/**
 * Runs the app under Robolectric against the stand-in server, restarted from its seed data for
 * every test. The server's address is set before the app builds its API service.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (port == 0) port = NftStubServer.start()
            System.setProperty("nft.api.url", "http://127.0.0.1:$port/")
        }
    }

    @Before
    fun reloadServer() {
        NftStubServer.start(port)
    }

    /** Idles the main looper until [condition] holds; network replies come from other threads. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Builds the activity [from] started last, after checking it is a [cls]. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Launches the app as the launcher does. */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun launchSignIn(): AuthActivity = follow(launch(), AuthActivity::class.java)

    fun signIn(email: String = "anna@example.com", password: String = "anna1234"): MainActivity {
        val auth = launchSignIn()
        auth.signInWith(email, password)
        waitUntil { shadowOf(auth).peekNextStartedActivity() != null }
        return follow(auth, MainActivity::class.java)
    }

    /** Types the email and password on the sign-in screen and taps Sign in. */
    fun AuthActivity.signInWith(email: String, password: String) {
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        click(R.id.btn_sign_in)
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) {
        assertTrue(findViewById<View>(id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun Dialog.message() = findViewById<TextView>(android.R.id.message).text.toString()

    fun Dialog.press(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (this as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for a dialog with a message and returns that message. */
    fun awaitMessage(): String {
        waitUntil { dialog()?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }
        return dialog()!!.message()
    }

    /** Taps [name] in the children list and waits for the details screen it opens. */
    fun openStudentDetails(main: MainActivity, name: String): StudentDetailActivity {
        waitUntil { viewTexts(main.findViewById(R.id.rv_content_list)).contains(name) }
        childViews(main.findViewById(R.id.rv_content_list)).first { viewTexts(it) == listOf(name) }.performClick()
        val details = follow(main, StudentDetailActivity::class.java)
        waitUntil { details.findViewById<ViewGroup>(R.id.rv_content).childCount > 0 }
        return details
    }

    /** The texts of the details screen's change-history rows, one list a row. */
    fun StudentDetailActivity.changeRows(): List<List<String>> =
        childViews(findViewById(R.id.rv_content)).filter { viewTexts(it).firstOrNull() == getString(R.string.change_requests) }
            .flatMap { childViews(it.findViewById(R.id.rv_details)) }.map { viewTexts(it) }
}
