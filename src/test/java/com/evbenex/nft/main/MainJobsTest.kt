/*
 * Drives the signed-in main screen end to end under Robolectric, and every test begins with
 * signIn(). The tests steer the drawer, lists, dialogs and forms, then poll with waitUntil until
 * the screen shows the expected state. Server data is changed behind the app's back with post,
 * which sends form-encoded POSTs to the URL in the nft.api.url system property. Lists are read by
 * forcing a RecyclerView layout and joining each bound row's visible texts with " | ", so expected
 * rows are written in that joined form. The drawer and tap helpers idle the main looper after
 * acting, so that posted work runs before the next check.
 */
package com.evbenex.nft.main

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbenex.nft.AppTestBase
import com.evbenex.nft.NftApp
import com.evbenex.nft.R
import com.evbenex.nft.viewTexts
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.presentation.help_video.HelpVideoActivity
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.main.children.ChildrenFragment
import com.evbenex.nft.presentation.main.messages.MessagesFragment
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionFragment
import com.evbenex.nft.presentation.select_campus.SelectCampusActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class MainJobsTest : AppTestBase() {

    @Test
    fun childrenListRefreshesAndOpensDetails() {
        val main = signIn()
        waitUntil { main.rows() == listOf("Emma Parker", "Liam Parker") }
        // Mia is linked on the server behind the app's back; a pull-to-refresh shows her.
        post("add_student", "auth_token" to token(), "campus_id" to "101", "student_id" to "1003",
            "dob" to "2016-01-30", "reg_code" to "ML1003")
        val swipe = main.screen().requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Setting isRefreshing from code does not call the OnRefreshListener. The library's
        // private mListener field is therefore read by reflection and called, as a swipe gesture
        // would do. The spinner is switched on first, so the wait below can see the screen switch
        // it off when the reload ends.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Both conditions are awaited together: the three rows prove the reload reached the
        // server, and the cleared spinner proves the screen ended the refresh.
        waitUntil { main.rows() == listOf("Emma Parker", "Liam Parker", "Mia Lopez") && !swipe.isRefreshing }

        // rowViews is sorted by adapter position, so index 1 is Liam's row; the detail title
        // checked below ties the tap to that row.
        main.rowViews()[1].performClick()
        val details = follow(main, StudentDetailActivity::class.java)
        waitUntil { details.supportActionBar?.title == "Liam Parker" }
    }

    @Test
    fun parentWithoutStudentsOrMessagesSeesEmptyViews() {
        val main = signIn("carla@example.com", "carla1234")
        main.drawer(R.id.nav_event_messages)
        // The fragment swap and the data load finish separately, so the wait checks both the
        // screen type and the empty view.
        waitUntil { main.screen() is MessagesFragment && main.emptyViewShown() }
        assertEquals("No messages yet.", main.emptyViewText())
        main.drawer(R.id.nav_event_children)
        waitUntil { main.screen() is ChildrenFragment && main.emptyViewShown() }
        assertEquals("No children added yet.", main.emptyViewText())
        // An empty list here means the RecyclerView bound no rows at all, not only that the empty
        // text covers them.
        assertEquals(emptyList<String>(), main.rows())
    }

    @Test
    fun addChildWithCampusPickerDateDialogAndCode() {
        val main = signIn()
        main.drawer(R.id.nav_event_add_child)
        assertEquals("Add child", main.supportActionBar?.title)
        assertFalse(main.findViewById<View>(R.id.btn_add_child).isEnabled)

        main.click(R.id.et_campus_name)
        // The intent is captured before the picker is followed, so its result can be handed back
        // to main with receiveResult. Robolectric does not route activity results between
        // activities on its own.
        val started = shadowOf(main).peekNextStartedActivity()
        val select = follow(main, SelectCampusActivity::class.java)
        // A search typed over one still loading replaces it: only the latest one ends the progress.
        val progress = mutableListOf<Boolean>()
        // observeForever records, in order, every value the picker's progress LiveData takes, with
        // no lifecycle owner needed.
        select.viewModel.campusLoadProgressLD.observeForever { progress += it }
        select.type(R.id.et_search, "lincoln h")
        select.type(R.id.et_search, "lin")
        val campuses = select.findViewById<RecyclerView>(R.id.rv_content_list)
        waitUntil { campuses.rowTexts() == listOf("Lincoln Elementary", "Lincoln High") }
        // The sleep and idle give a late reply to the replaced search time to arrive, so a stray
        // false from it would show up in the list checked next.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Expected trace: each of the two searches posts true when it starts, and only the
        // surviving one posts false. A fourth entry would mean the replaced search also ended the
        // progress.
        assertEquals(listOf(true, true, false), progress)
        campuses.rowViews()[0].performClick()
        waitUntil { select.isFinishing }
        // The picker finishes itself after a row is chosen; its result intent is passed back by
        // hand here.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(select).resultIntent)
        waitUntil { main.text(R.id.et_campus_name) == "Lincoln Elementary" }

        main.type(R.id.et_student_id, "1003")
        // DatePickerDialog months are zero-based, so updateDate(2016, 0, 30) picks 30 January
        // 2016, which the field shows as 01/30/2016.
        main.click(R.id.et_student_date_of_birth)
        (dialog() as DatePickerDialog).apply { updateDate(2016, 0, 30) }.getButton(BUTTON_POSITIVE).performClick()
        waitUntil { main.text(R.id.et_student_date_of_birth) == "01/30/2016" }
        assertFalse(main.findViewById<View>(R.id.btn_add_child).isEnabled)
        main.type(R.id.et_reg_code, "XX0000")
        // The button only checks that every field is filled, so a code matching no student still
        // enables it and the refusal comes from the server.
        assertTrue(main.findViewById<View>(R.id.btn_add_child).isEnabled)

        main.click(R.id.btn_add_child)
        assertEquals("No student matches these details.", awaitMessage())
        dialog()!!.press()
        main.type(R.id.et_reg_code, "ML1003")
        main.click(R.id.btn_add_child)
        assertEquals("Student added.", awaitMessage())
        dialog()!!.press()
        // With the matching code the student is linked, and the app returns to the Children screen
        // with her listed third.
        waitUntil { main.supportActionBar?.title == "Children" && main.rows() == listOf("Emma Parker", "Liam Parker", "Mia Lopez") }
    }

    @Test
    fun subscriptionsListDeleteAndEditDistance() {
        val main = signIn()
        main.drawer(R.id.nav_event_subscriptions)
        waitUntil {
            // Each row's TextViews are joined by " | ", so the labels Distance: and Location:
            // appear as separate parts of the proximity row.
            main.rows() == listOf(
                "Bus arrival | Emma Parker",
                "Proximity alert | Emma Parker | Distance: | 1.00 miles | Location: | Home"
            )
        }
        // The edit icon of the proximity row opens a list dialog of that type's distances.
        main.rowViews()[1].findViewById<View>(R.id.imv_edit).performClick()
        waitUntil { dialog() != null }
        assertEquals(listOf("0.5 mile", "1 mile", "2 miles"), options())
        pick("2 miles")
        waitUntil { main.rows().getOrNull(1) == "Proximity alert | Emma Parker | Distance: | 2.00 miles | Location: | Home" }

        main.rowViews()[0].findViewById<View>(R.id.imv_delete).performClick()
        assertEquals("Are you sure you want to delete this subscription?", dialog()!!.message())
        dialog()!!.press()
        // After the confirmation only the proximity row remains, and it keeps the edited distance.
        waitUntil { main.rows() == listOf("Proximity alert | Emma Parker | Distance: | 2.00 miles | Location: | Home") }
    }

    @Test
    fun addProximitySubscriptionOffersOnlyFreeLocations() {
        val main = signIn()
        main.drawer(R.id.nav_event_subscriptions)
        // Waiting for both rows first gives the screen time to show the add item in the toolbar
        // menu.
        waitUntil { main.rows().size == 2 }
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        waitUntil { toolbar.menu.findItem(R.id.menu_add_subscription)?.isVisible == true }
        assertTrue(toolbar.menu.performIdentifierAction(R.id.menu_add_subscription, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The form is looked up in R.id.mainContainer, not in R.id.container, where screen() finds
        // the list fragment.
        val form = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as AddSubscriptionFragment
        val view = form.requireView()
        // The form content stays hidden until its options arrive, so the help text and the
        // disabled button are checked only after it is shown.
        waitUntil { view.findViewById<View>(R.id.content_container).visibility == View.VISIBLE }
        assertTrue(view.findViewById<TextView>(R.id.tv_help_info).text.isNotBlank())
        assertFalse(view.findViewById<View>(R.id.btn_subscribe).isEnabled)

        view.tap(R.id.et_type)
        assertEquals(listOf("Bus arrival", "Proximity alert"), options())
        pick("Proximity alert")
        view.tap(R.id.et_distance)
        pick("0.5 mile")
        // Emma is picked while Liam's addresses still load; they are not offered for Emma.
        for (name in listOf("Liam Parker", "Emma Parker")) {
            // Unlike tap, a bare performClick does not idle the main looper, so Emma is chosen
            // before the reply for Liam's addresses is handled.
            view.findViewById<View>(R.id.et_student).performClick()
            val index = options().indexOf(name)
            (dialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        }
        // Emma has no free location, so her lookup ends in the error toast while the location
        // field is still shown.
        waitUntil { view.findViewById<View>(R.id.til_location).visibility == View.VISIBLE &&
            ShadowToast.getTextOfLatestToast() == "Error loading addresses." }
        // The pause lets Liam's outdated reply arrive; the location dialog that follows must still
        // be Emma's empty one.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        view.tap(R.id.et_location)
        assertEquals("No locations are assigned to you yet.", dialog()!!.message())
        dialog()!!.press()

        // Picking Liam again starts a fresh lookup, and it offers both of his locations.
        view.tap(R.id.et_student)
        pick("Liam Parker")
        waitUntil { view.findViewById<View>(R.id.til_location).visibility == View.VISIBLE }
        view.tap(R.id.et_location)
        assertEquals(listOf("Home", "Grandma's house"), options())
        pick("Grandma's house")
        assertTrue(view.findViewById<View>(R.id.btn_subscribe).isEnabled)
        view.tap(R.id.btn_subscribe)
        assertEquals("Subscription added.", awaitMessage())
        dialog()!!.press()
        waitUntil {
            // Subscribing closes the form, and the new row comes third, with the chosen 0.5 mile
            // shown as 0.50 miles.
            main.supportFragmentManager.findFragmentById(R.id.mainContainer) !is AddSubscriptionFragment &&
                main.rows().getOrNull(2) == "Proximity alert | Liam Parker | Distance: | 0.50 miles | Location: | Grandma's house"
        }
    }

    @Test
    fun messagesFromDrawerAndFromNotificationIntent() {
        val main = signIn()
        main.drawer(R.id.nav_event_messages)
        val messages = listOf(
            "2024-05-06 07:05 | No school on Monday, May 27 (Memorial Day).",
            "2024-05-03 15:10 | Bus 12 is running 10 minutes late this afternoon.",
            "2024-04-29 08:00 | Welcome to the bus tracking service."
        )
        waitUntil { main.rows() == messages }

        // A second MainActivity is built from newIntentMessages, as a notification tap would start
        // it. It must open straight on the messages screen with that title.
        val opened = Robolectric.buildActivity(
            MainActivity::class.java, MainActivity.newIntentMessages(RuntimeEnvironment.getApplication())
        ).setup().get()
        waitUntil { opened.screen() is MessagesFragment && opened.rows() == messages }
        assertEquals("Messages", opened.supportActionBar?.title)
    }

    @Test
    fun logoutAsksFirstThenEndsTheSession() {
        val main = signIn()
        // The token is kept before logging out, so the server can be asked directly whether the
        // session still works.
        val token = token()
        main.drawer(R.id.nav_event_logout)
        assertEquals("Are you sure you want to log out?", dialog()!!.message())
        // The negative button cancels: the activity stays, and the token still lists the parent's
        // students.
        dialog()!!.press(BUTTON_NEGATIVE)
        assertFalse(main.isFinishing)
        assertTrue(post("students", "auth_token" to token).contains("Emma"))

        main.drawer(R.id.nav_event_logout)
        dialog()!!.press()
        waitUntil { main.isFinishing }
        // Confirming finishes this activity and starts a new MainActivity, which in turn starts
        // AuthActivity.
        follow(follow(main, MainActivity::class.java), AuthActivity::class.java)
        // The old token is now refused; the refusal comes back in a readable reply body.
        assertTrue(post("students", "auth_token" to token).contains("Session expired. Please sign in again."))
        launchSignIn()
    }

    @Test
    fun deleteAccountNeedsYesThenRemovesTheAccount() {
        val main = signIn()
        main.drawer(R.id.nav_event_delete_account)
        val confirm = dialog() as AlertDialog
        // The dialog must hold exactly one input; single() fails if the view walk finds none or
        // more than one.
        val input = editTexts(confirm.window!!.decorView).single()
        val delete = confirm.getButton(BUTTON_POSITIVE)
        // The delete button follows the text: it is disabled when empty or "no", and enabled for "
        // YeS " because spaces and case are ignored.
        assertFalse(delete.isEnabled)
        input.setText("no")
        assertFalse(delete.isEnabled)
        input.setText("  YeS ")
        assertTrue(delete.isEnabled)
        confirm.press()
        waitUntil { main.isFinishing }

        val auth = follow(follow(main, MainActivity::class.java), AuthActivity::class.java)
        auth.signInWith("anna@example.com", "anna1234")
        // After deletion, the old credentials are refused at sign-in.
        assertEquals("Wrong email or password.", awaitMessage())
    }

    @Test
    fun helpOpensTheHelpVideo() {
        val main = signIn()
        main.drawer(R.id.nav_event_help)
        follow(main, HelpVideoActivity::class.java)
    }

    // Helpers

    private fun token() =
        (RuntimeEnvironment.getApplication() as NftApp).appComponent.userManager().getUserAuthToken()

    /** Posts a form straight to the stand-in server, as another device of the same parent would. */
    private fun post(path: String, vararg form: Pair<String, String>): String {
        // The path is appended straight to nft.api.url, so the property must end with a slash.
        val connection = URL(System.getProperty("nft.api.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Only the values are URL-encoded; keys are written as given.
        connection.outputStream.use { out ->
            out.write(form.joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // HttpURLConnection throws from inputStream on HTTP error statuses, so only replies sent
        // with a success status can be read, refusals included.
        return connection.inputStream.bufferedReader().readText()
    }

    private fun MainActivity.drawer(itemId: Int) {
        // The drawer is never opened. The item goes straight to onNavigationItemSelected, and the
        // looper is idled so the fragment change is committed before the caller checks it.
        onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(itemId))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    private fun MainActivity.list() = screen().requireView().findViewById<RecyclerView>(R.id.rv_content_list)

    private fun MainActivity.rowViews() = list().rowViews()

    private fun MainActivity.rows() = list().rowTexts()

    private fun MainActivity.emptyViewShown() =
        screen().requireView().findViewById<View>(R.id.tv_empty_view).visibility == View.VISIBLE

    private fun MainActivity.emptyViewText() = screen().requireView().findViewById<TextView>(R.id.tv_empty_view).text.toString()

    /** Lays the list out and returns its bound rows in adapter order. */
    private fun RecyclerView.rowViews(): List<View> {
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 1080 by 6000 pixels. Only rows that fit in that height get bound.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        // Children without an adapter position are dropped, and the rest are sorted by position,
        // since child order need not match adapter order.
        return (0 until childCount).map { getChildAt(it) }
            .filter { getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { getChildAdapterPosition(it) }
    }

    /** The visible texts of each row, joined by " | ". */
    private fun RecyclerView.rowTexts() = rowViews().map { viewTexts(it).joinToString(" | ") }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun View.tap(id: Int) {
        // performClick returns false when the view has no click listener, which fails the test
        // here.
        assertTrue(findViewById<View>(id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The choices of the list dialog on screen. */
    private fun options(): List<String> {
        val adapter = (dialog() as AlertDialog).listView.adapter
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    private fun pick(option: String) {
        val index = options().indexOf(option)
        // A missing choice fails with its name instead of clicking index -1.
        assertTrue("$option not offered", index >= 0)
        (dialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
