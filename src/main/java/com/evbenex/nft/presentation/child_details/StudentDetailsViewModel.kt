package com.evbenex.nft.presentation.child_details

import androidx.lifecycle.LiveData
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails
import com.evbenex.nft.presentation.common.Event

interface StudentDetailsViewModel {
    //	○ Student studentLD vysiela vybraneho studenta
    val studentLD: LiveData<Student>
    /**
     * True while the student or its details are loading.
     */
    val progressLD: LiveData<Boolean>

    //	○ StudentDetails studentDetailsLD model sa vysiela do fragmentu na jeho zobrazenie
    val studentDetailsLD: LiveData<StudentDetails?>

    /**
     * Outcome of deleteStudentClick.
     */
    val removeStudentResultLD: LiveData<Result<String?>>

    /** Observable for change bus request for a certain student */
    val changeBusRequestLD: LiveData<Event<Student>>


    /** Reloads the details of the current student */
    fun refreshDetails()


    fun onChangeBusRequestClick()

    /**
     * Loads the student by id, then its details; call this before the click handlers.
     */
    fun onStudentSetup(studentId: Int)


    fun deleteStudentClick()
}

/**
 * Delay in milliseconds before an auto-refresh: 60_000 ms is one minute.
 */
const val REFRESH_DELAY = 60_000L
