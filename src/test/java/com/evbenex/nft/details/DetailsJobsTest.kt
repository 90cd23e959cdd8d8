/*
 * Robolectric tests of the student-details screen and its change-bus form. The tall-screen
 * qualifier lets the RecyclerViews lay out every row, so rows can be read as child views. Private
 * helpers read the detail rows and the nested change-request rows, start a pull-to-refresh by
 * calling the swipe listener, and fill the form's date pickers and list dialogs. Tests cover
 * events, the map and change history, student removal with the children list reloading, and change
 * requests sent for one child or with a sibling; each is followed by a refresh that shows the new
 * rows.
 */
package com.evbenex.nft.details

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbenex.nft.AppTestBase
import com.evbenex.nft.R
import com.evbenex.nft.viewTexts
import com.evbenex.nft.childViews
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment
import com.evbenex.nft.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The student-details jobs, reached as the app does: sign in, children list, tap a child. */
@Config(qualifiers = "w411dp-h2000dp")
class DetailsJobsTest : AppTestBase() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.childNames() = viewTexts(findViewById(R.id.rv_content_list))

    /**
     * The change-bus form is added over android.R.id.content, so null means the form has been
     * closed.
     */
    private fun StudentDetailActivity.form() =
        supportFragmentManager.findFragmentById(android.R.id.content) as ChangeBusRequestFragment?

    private fun StudentDetailActivity.changeRowViews() = childViews(childViews(findViewById(R.id.rv_content))
        .first { viewTexts(it).firstOrNull() == "Change requests" }.findViewById(R.id.rv_details))

    /**
     * Setting isRefreshing does not call the refresh listener. The private mListener field is
     * therefore read by reflection and called directly, and callers then wait for isRefreshing to
     * turn false.
     */
    private fun StudentDetailActivity.pullToRefresh() {
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Besides picking a date, this checks that the picker allows only today through 30 days ahead.
     * It returns the picked day as yyyy-MM-dd, the same text the form writes into the field.
     */
    private fun pickDate(activity: Activity, id: Int, daysAhead: Int): String {
        activity.click(id)
        val picker = dialog() as DatePickerDialog
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val today = Calendar.getInstance()
        assertEquals(format.format(today.time), format.format(picker.datePicker.minDate))
        // add changes today in place, so from here on it holds the upper bound.
        today.add(Calendar.DATE, 30)
        assertEquals(format.format(today.time), format.format(picker.datePicker.maxDate))
        val day = Calendar.getInstance().apply { add(Calendar.DATE, daysAhead) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return format.format(day.time)
    }

    /** Picks item [position] of the list dialog opened by tapping [id]; returns the items shown. */
    private fun pickFromList(activity: Activity, id: Int, position: Int): List<String> {
        // The lists come with the form's settings; a tap before they arrive opens nothing.
        waitUntil { activity.click(id); dialog() is AlertDialog }
        // Item texts come from the adapter rather than from child views. performItemClick needs a
        // view, so one is built from the adapter for that position.
        val list = (dialog() as AlertDialog).listView
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
        return items
    }

    @Test
    fun detailsShowEventsMapAndChangeHistory() {
        // Row 0 holds the bus events and row 1 the map. The change history is found by its title
        // rather than by its index.
        val details = openStudentDetails(signIn(), "Emma Parker")
        assertEquals("Emma Parker", details.supportActionBar?.title)
        val rows = childViews(details.findViewById(R.id.rv_content))
        val events = childViews(rows[0].findViewById(R.id.rv_details))
        assertEquals(listOf("Bus details", "5/6 7:41 AM", "Bus 12", "Boarded", "5/6 8:02 AM", "Bus 12", "Exited at school",
            "5/6 4:15 PM", "Bus 14", "Boarded"), viewTexts(rows[0]))
        // Only events with extra info show the info icon. The third event's icon opens the
        // explanation dialog, and performClick returns true because a listener is set.
        assertEquals(View.GONE, events[0].findViewById<View>(R.id.imv_info).visibility)
        assertTrue(events[2].findViewById<View>(R.id.imv_info).performClick())
        assertEquals("Boarded a different bus than assigned", awaitMessage())
        dialog()!!.press()
        val map = rows[1].findViewById<ImageView>(R.id.imv_map)
        // The stand-in serves the map image; it replaces the spinner (or comes from Glide's cache).
        waitUntil { map.drawable.let { it is BitmapDrawable || (it as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable } }
        // Each change request is read as the list of texts in its row.
        assertEquals(listOf(listOf("2024-05-02", "Parent pickup", "NA", "Status:", "Approved", "Requested by:", "Anna Parker")),
            details.changeRows())
        // A parent pickup has no address, so its location icon is hidden. The later test shows the
        // icon for a request with an address.
        assertEquals(View.GONE, details.changeRowViews()[0].findViewById<View>(R.id.imv_location).visibility)
        assertTrue(viewTexts(details.findViewById(R.id.rv_content)).containsAll(listOf("Request a bus change", "Remove student")))
        // The refresh must not duplicate the existing change.
        details.pullToRefresh()
        waitUntil { !details.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing }
        assertEquals(1, details.changeRows().size)
    }

    @Test
    fun deleteStudentClosesDetailsAndReloadsChildren() {
        val main = signIn()
        val details = openStudentDetails(main, "Emma Parker")
        // Removal first asks for confirmation. The second dialog reports success, and pressing it
        // finishes details with RESULT_OK.
        details.click(R.id.btn_delete_student)
        assertEquals("Are you sure you want to remove this student?", dialog()!!.message())
        dialog()!!.press()
        assertEquals("Emma was removed from your account.", awaitMessage())
        dialog()!!.press()
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // The result is handed to main by hand. Main reacts by reloading its list without the
        // removed child.
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK, null)
        waitUntil { main.childNames() == listOf("Liam Parker") }
        // Opened again, the screen finds no such student: it stays empty and does not crash.
        val again = Robolectric.buildActivity(StudentDetailActivity::class.java, details.intent).setup().get()
        // progressLD turning false marks the end of loading.
        waitUntil { again.viewModel.progressLD.value == false }
        assertEquals(0, again.findViewById<RecyclerView>(R.id.rv_content).childCount)
    }

    @Test
    fun changeBusRequestIsSentForTheChildAndTickedSibling() {
        val main = signIn()
        val details = openStudentDetails(main, "Emma Parker")
        // The form opens over the details screen, and its title names the child.
        details.click(R.id.btn_change_bus_request)
        val form = details.form()!!
        assertEquals("Change bus for Emma", details.supportActionBar?.title)
        // The first date is tomorrow. The multi-day option is tapped before the second date, three
        // days ahead, is picked.
        val day1 = pickDate(details, R.id.et_dateOfRide_1, 1)
        assertEquals(day1, details.text(R.id.et_dateOfRide_1))
        details.click(R.id.tv_multi_day)
        val day2 = pickDate(details, R.id.et_dateOfRide_2, 3)
        assertEquals(day2, details.text(R.id.et_dateOfRide_2))
        waitUntil { form.viewModel.childrenList.value != null }
        // Position 0, parent pickup, hides the address section. Position 2 picks a bus and shows
        // the section.
        assertEquals(listOf("Parent pickup", "Bus 12", "Bus 14"), pickFromList(details, R.id.et_parent_pickup, 0))
        assertEquals(View.GONE, details.findViewById<View>(R.id.region_address).visibility)
        pickFromList(details, R.id.et_parent_pickup, 2)
        assertEquals("Bus 14", details.text(R.id.et_parent_pickup))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.region_address).visibility)
        // A saved address fills the four address fields. Position 0 is the prompt, and picking it
        // clears them again.
        assertEquals(listOf("Select a saved address", "Home", "Work"), pickFromList(details, R.id.et_select_saved_address, 1))
        val address = listOf(R.id.et_address_and_or_business_name, R.id.et_city, R.id.et_state, R.id.et_zipCode)
        assertEquals(listOf("12 Elm St", "Springfield", "IL", "62701"), address.map { details.text(it) })
        pickFromList(details, R.id.et_select_saved_address, 0)
        assertEquals(listOf("", "", "", ""), address.map { details.text(it) })
        pickFromList(details, R.id.et_select_saved_address, 1)
        val household = details.findViewById<LinearLayout>(R.id.list_students_in_household)
        // The household list shows only the sibling, as a checkable row.
        val liam = childViews(household).single()
        assertEquals("Liam Parker", liam.findViewById<CheckedTextView>(android.R.id.text1).text)
        liam.performClick()
        idle()
        assertTrue(liam.findViewById<CheckedTextView>(android.R.id.text1).isChecked)
        details.findViewById<View>(R.id.rb_yes).performClick()
        idle()
        assertEquals(true, form.viewModel.isStudentKnowLD.value)
        details.type(R.id.et_notes, "Sleepover at grandma's")
        // After the success dialog, the form is removed.
        details.click(R.id.btn_submit)
        assertEquals("Your change request was sent.", awaitMessage())
        dialog()!!.press()
        assertEquals(null, details.form())
        // The new row shows the date range, the bus, the address joined by commas and a pending
        // status.
        val sent = listOf("$day1 - $day2", "Bus 14", "12 Elm St, Springfield, IL, 62701", "Status:", "Pending", "Requested by:", "Anna Parker")
        details.pullToRefresh()
        waitUntil { details.changeRows().size == 2 }
        assertEquals(sent, details.changeRows()[0])
        val row = details.changeRowViews()[0]
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imv_location).visibility)
        assertTrue(row.findViewById<View>(R.id.imv_location).hasOnClickListeners())
        // The ticked sibling gets the same request in its own history.
        val liamDetails = openStudentDetails(main, "Liam Parker")
        waitUntil { liamDetails.changeRows().isNotEmpty() }
        assertEquals(listOf(sent), liamDetails.changeRows())
    }

    @Test
    fun changeBusWithoutDateIsRefusedAndParentPickupSendsNoAddress() {
        // A saved address is filled before parent pickup is chosen. The row checked at the end
        // shows NA, so parent pickup sends no address.
        val details = openStudentDetails(signIn(), "Liam Parker")
        details.click(R.id.btn_change_bus_request)
        pickFromList(details, R.id.et_select_saved_address, 2)
        assertEquals("400 Main St", details.text(R.id.et_address_and_or_business_name))
        pickFromList(details, R.id.et_parent_pickup, 0)
        details.click(R.id.btn_submit)
        // Without a date, the form refuses to submit and stays open.
        assertEquals("Please select the date of ride.", awaitMessage())
        dialog()!!.press()
        assertTrue(details.form() is ChangeBusRequestFragment)
        // Zero days ahead picks today, the earliest date allowed.
        val day = pickDate(details, R.id.et_dateOfRide_1, 0)
        details.click(R.id.btn_submit)
        assertEquals("Your change request was sent.", awaitMessage())
        dialog()!!.press()
        details.pullToRefresh()
        waitUntil { details.changeRows().isNotEmpty() }
        assertEquals(listOf(listOf(day, "Parent pickup", "NA", "Status:", "Pending", "Requested by:", "Anna Parker")),
            details.changeRows())
    }
}
