/*
 * Rule-level tests for student details cover time display in the zone set at login and which row
 * types the adapter builds. They also cover toggling household students in the change-bus form and
 * the delayed reload of details. changeOnServer creates the app's own change-bus view model
 * through the details activity's injection component, so its changes reach the same backend the
 * screens read. The main looper is then advanced by REFRESH_DELAY to check whether, and when, the
 * open screen reloads.
 */
package com.evbenex.nft.details

import android.os.Looper
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.AppTestBase
import com.evbenex.nft.NftApp
import com.evbenex.nft.R
import com.evbenex.nft.childViews
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.Detail
import com.evbenex.nft.domain.models.student_details.StudentDetails
import com.evbenex.nft.presentation.child_details.REFRESH_DELAY
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestViewModel
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter.Companion.VT_CHANGE_BUS_REQUEST
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter.Companion.VT_DELETE_STUDENT
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter.Companion.VT_DETAILS
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter.Companion.VT_DETAILS_CHANGE
import com.evbenex.nft.presentation.child_details.common.StudentDetailsAdapter.Companion.VT_MAP
import com.evbenex.nft.utils.fromUtcToDetailsTimeDisplayString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.TimeZone

@Config(qualifiers = "w411dp-h2000dp")
class DetailsRulesTest : AppTestBase() {

    /**
     * This lists the view type at every adapter position, which gives the row order without laying
     * anything out.
     */
    private fun types(adapter: RecyclerView.Adapter<*>) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    @Test
    fun detailsTimeIsShownInTheZoneSetAtLoginAndUnparsableTimeUnchanged() {
        // Sign-in sets a zone four hours behind UTC in May, so 21:15Z shows as 5:15 PM. Setting
        // Chicago moves it one hour earlier.
        signIn("brian@example.com", "brian1234")
        assertEquals("5/6 5:15 PM", "2024-05-06T21:15Z".fromUtcToDetailsTimeDisplayString())
        NftApp.setAppTimeZone(TimeZone.getTimeZone("America/Chicago"))
        assertEquals("5/6 4:15 PM", "2024-05-06T21:15Z".fromUtcToDetailsTimeDisplayString())
        // In January, Chicago is six hours behind UTC, so 06:05Z shows as 12:05 AM on the same
        // day.
        assertEquals("1/15 12:05 AM", "2024-01-15T06:05Z".fromUtcToDetailsTimeDisplayString())
        // Text outside the minute-precision form with T and Z is returned unchanged: empty text,
        // words, a space separator, or seconds.
        for (bad in listOf("", "soon", "2024-05-06 21:15", "2024-05-06T21:15:30Z")) {
            assertEquals(bad, bad.fromUtcToDetailsTimeDisplayString())
        }
    }

    @Test
    fun detailRowsFollowCbSetChangesAndValidDetails() {
        // Parent B has cbSet 0: no change-bus row; Noah has a change, so the history row shows.
        val noah = openStudentDetails(signIn("brian@example.com", "brian1234"), "Noah Brooks")
        assertEquals(listOf(VT_DETAILS, VT_MAP, VT_DETAILS_CHANGE, VT_DELETE_STUDENT),
            types(noah.findViewById<RecyclerView>(R.id.rv_content).adapter!!))
        // With cbSet set and no changes: the change-bus row, no history; blank details are dropped.
        val adapter = StudentDetailsAdapter(true, {}, {})
        // Only one of these two details is kept, as the nested adapter's count of 1 below shows.
        adapter.setupDetails(StudentDetails(0, "", listOf(Detail("", "Late", " ", ""), Detail("", "", "Boarded", "")), emptyList()))
        assertEquals(listOf(VT_DETAILS, VT_MAP, VT_CHANGE_BUS_REQUEST, VT_DELETE_STUDENT), types(adapter))
        // A FrameLayout on the activity's context is enough to inflate and bind the details row
        // outside the screen's list.
        val holder = adapter.onCreateViewHolder(FrameLayout(noah), VT_DETAILS)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(1, holder.itemView.findViewById<RecyclerView>(R.id.rv_details).adapter!!.itemCount)
    }

    @Test
    fun householdSelectionToggles() {
        val details = openStudentDetails(signIn(), "Emma Parker")
        details.click(R.id.btn_change_bus_request)
        val form = details.supportFragmentManager.findFragmentById(android.R.id.content) as ChangeBusRequestFragment
        val household = details.findViewById<LinearLayout>(R.id.list_students_in_household)
        waitUntil { household.childCount == 1 }
        val liam = household.getChildAt(0)
        val box = liam.findViewById<CheckedTextView>(android.R.id.text1)
        // Tapping a household row ticks it. A student picked through the view model then joins the
        // set next to the sibling's id.
        liam.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(box.isChecked)
        form.viewModel.onStudentSelected(Student("1003", "Mia", "Lopez", 0)); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("1002", "1003"), form.viewModel.selectedChildrenIds.value)
        // Tapping again unticks the row and removes only the sibling's id.
        liam.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertFalse(box.isChecked)
        assertEquals(setOf("1003"), form.viewModel.selectedChildrenIds.value)
    }

    /** Sends a change for [studentId] through the app's own change-bus view model. */
    private fun changeOnServer(details: StudentDetailActivity, studentId: String, date: String) {
        // A new fragment is injected only to get its view-model factory. The view model is created
        // from that factory directly, outside any fragment lifecycle.
        val vm = ChangeBusRequestFragment().also { details.detailsComponent.inject(it) }.vmFactory
            .create(ChangeBusRequestViewModel::class.java)
        // Between calls, only the student id and the date change. The wait ends once a result
        // dialog value is posted.
        vm.changeBus(listOf(studentId), date, null, "12", 0, "", "", "", "", "", null)
        waitUntil { vm.resultDialogLD.value != null }
    }

    @Test
    fun detailsReloadAfterTheDelayOnlyWhileAutoRefreshIsOne() {
        val main = signIn()
        val liam = openStudentDetails(main, "Liam Parker")
        // For this child the screen does not reload. After a full REFRESH_DELAY no load is running
        // and the new change is still not listed.
        changeOnServer(liam, "1002", "2024-06-03")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(REFRESH_DELAY))
        assertEquals(false, liam.viewModel.progressLD.value)
        assertEquals(emptyList<List<String>>(), liam.changeRows())

        val emma = openStudentDetails(main, "Emma Parker")
        assertEquals(1, emma.changeRows().size)
        changeOnServer(emma, "1001", "2024-06-03")
        // One second before the delay ends, nothing has reloaded, and the last second starts the
        // reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(REFRESH_DELAY - 1000))
        assertEquals(1, emma.changeRows().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        waitUntil { emma.changeRows().size == 2 }
        // A second change appears after another full delay, so the reload repeats. The newest date
        // is listed first.
        changeOnServer(emma, "1001", "2024-06-04")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(REFRESH_DELAY))
        waitUntil { emma.changeRows().size == 3 }
        assertEquals("2024-06-04", emma.changeRows()[0][0])
        // Bound three times, each nested list still has one divider.
        assertEquals(listOf(1, 1), childViews(emma.findViewById(R.id.rv_content))
            .mapNotNull { it.findViewById<RecyclerView>(R.id.rv_details)?.itemDecorationCount })
    }
}
