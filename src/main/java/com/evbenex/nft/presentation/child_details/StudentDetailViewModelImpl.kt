/*
 * Runs the student detail screen. onStudentSetup loads the student, stores it in the shared
 * student field and starts a details fetch. Each details value the use case emits passes through a
 * mapping that restarts a delayed auto-refresh. Delete, change-bus and fetch calls do nothing
 * until a student is stored, so onStudentSetup must succeed first. progressLD is raised around
 * loading and deleting and is handed to the use case during fetches.
 */
package com.evbenex.nft.presentation.child_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails
import com.evbenex.nft.domain.usecase.StudentsUsecase
import com.evbenex.nft.presentation.common.Event
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StudentDetailViewModelImpl(private val studentsUsecase: StudentsUsecase) :
    ViewModel(), StudentDetailsViewModel {

    private lateinit var student: Student
    private var autoRefreshJob: Job? = null

    //	○ Student studentLD vysiela vybraneho studenta
    override val studentLD = MutableLiveData<Student>()
    override val progressLD = MutableLiveData<Boolean>()

    //	○ StudentDetails studentDetailsLD model sa vysiela do fragmentu na jeho zobrazenie
    override val studentDetailsLD: LiveData<StudentDetails?> =
        studentsUsecase.makeAndGetStudentDetailsLD().map { studentDetails ->
            runAutoRefreshIfNeed(studentDetails)
            return@map studentDetails
        }

    override val removeStudentResultLD: MutableLiveData<Result<String?>> = MutableLiveData()

    override val changeBusRequestLD = MutableLiveData<Event<Student>>()


    override fun deleteStudentClick() {
        // With no loaded student there is no id to delete, so the click is ignored.
        if (!this::student.isInitialized) {
            return
        }
        viewModelScope.launch {
            progressLD.value = true
            // The result is stored even when it is an error, replacing any earlier one.
            removeStudentResultLD.value = studentsUsecase.deleteStudent(student.studentId.toInt())
            progressLD.value = false
        }
    }

    override fun onChangeBusRequestClick() {
        if (!this::student.isInitialized) {
            return
        }
        // postValue can be called from any thread.
        changeBusRequestLD.postValue(Event(student))
    }

    override fun onStudentSetup(studentId: Int) {
        viewModelScope.launch {
            progressLD.value = true
            val result = studentsUsecase.getStudent(studentId)
            progressLD.value = false
            // On a failed result no details are fetched, and any student stored earlier is kept.
            if (result is Result.Success) {
                student = result.data
                studentLD.postValue(student)
                refreshDetails()
            }
        }
    }

    override fun refreshDetails() {
        fetchStudentDetails()
    }

    private fun runAutoRefreshIfNeed(studentDetails: StudentDetails?) {
        //cancel the old job first
        autoRefreshJob?.cancel()
        // run a new one if need
        val runAutoRefresh = studentDetails?.autoRefresh == 1
        if (runAutoRefresh) {
            autoRefreshJob = viewModelScope.launch {
                delay(REFRESH_DELAY)
                fetchStudentDetails()
            }
        }
    }

    private fun fetchStudentDetails() {
        viewModelScope.launch {
            // Inside launch, a plain this is the coroutine scope, so the qualified form is needed.
            // Progress is cleared so the spinner does not stay on.
            if (!this@StudentDetailViewModelImpl::student.isInitialized) {
                progressLD.postValue(false)
                return@launch
            }
            val result = studentsUsecase.fetchStudentDetailsLD(student, progressLD)
            if (result is Result.Error) {
                // errors are not handled here
            }
        }
    }

    override fun onCleared() {
        // The job lives in viewModelScope, which is also cancelled when the view model is cleared.
        autoRefreshJob?.cancel()
        super.onCleared()
    }

    @ActivityScope
    class Factory @Inject constructor(
        private val studentsUsecase: StudentsUsecase
    ) :
        ViewModelProvider.Factory {
        /**
         * Builds this same class whatever modelClass is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StudentDetailViewModelImpl(
                studentsUsecase
            ) as T
        }
    }

}
