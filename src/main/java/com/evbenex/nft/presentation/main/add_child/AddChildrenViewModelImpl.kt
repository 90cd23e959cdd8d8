/*
 * Keeps the add-student form in LiveData that the view observes: the campus, student id, date of
 * birth and register code. Each input handler stores its value and then recomputes whether adding
 * is allowed. Submitting builds a request from the current values and sends it through the
 * repository in a coroutine. On success the form is cleared and the router shows a dialog.
 */
package com.evbenex.nft.presentation.main.add_child

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.students.StudentRepository
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.dto.AddStudentDTO
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.presentation.main.MainRouter
import com.evbenex.nft.utils.setIfDifferent
import com.evbenex.nft.utils.toRequestDateString
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

class AddChildrenViewModelImpl(
    private val mainRouter: MainRouter,
    private val studentRepository: StudentRepository
) :
    ViewModel(),
    AddChildrenViewModel {

    override val addChildProgressLD = MutableLiveData<Boolean>()
    override val isCanAddChild = MutableLiveData<Boolean>()
    override val selectedCampus = MutableLiveData<Campus?>()
    override val studentIdLD = MutableLiveData<String>()
    private val _dateOfBirth = MutableLiveData<Calendar?>()
    private val _registerCodeLD = MutableLiveData<String>()

    override val dateOfBirth: LiveData<Calendar?>
        get() = _dateOfBirth
    override val registerCodeLD: LiveData<String>
        get() = _registerCodeLD

    /**
     * Runs once at construction, so the flag starts as false rather than unset while every input
     * is still null.
     */
    init {
        updateIsCanAddChildLD()
    }

    override fun onCampusSelected(campus: Campus) {
        selectedCampus.value = campus
        updateIsCanAddChildLD()
    }

    override fun onStudentIdChanged(input: String) {
        studentIdLD.setIfDifferent(input)
        updateIsCanAddChildLD()
    }

    override fun onRegisterCodeChanged(input: String) {
        _registerCodeLD.setIfDifferent(input)
        updateIsCanAddChildLD()
    }

    override fun onStudentDateOfBirthClick() {
        // The picker opens at the stored date if there is one; the callback reuses that Calendar
        // or a new one and reassigns it, so observers are notified.
        mainRouter.showSelectDateDialog(
            dateOfBirth.value
        ) { view, year, monthOfYear, dayOfMonth ->
            val dateOfBirth: Calendar = dateOfBirth.value ?: Calendar.getInstance()
            dateOfBirth.set(Calendar.YEAR, year)
            dateOfBirth.set(Calendar.MONTH, monthOfYear)
            dateOfBirth.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            _dateOfBirth.value = dateOfBirth
            updateIsCanAddChildLD()
        }
    }

    override fun onAddChildClick() {
        viewModelScope.launch {
            // Progress turns on before validation, so every exit path, including a missing field,
            // must turn it off again.
            addChildProgressLD.value = true
            val dto = makeAddStudentDTO()
            if (dto == null) {
                addChildProgressLD.value = false
                return@launch
            }

            val result = studentRepository.addStudent(dto)
            if (result is Result.Success) {
                // Clearing every field makes the recompute below set the flag to false, so the
                // button disables until the form is filled again.
                selectedCampus.value = null
                studentIdLD.value = null
                _dateOfBirth.value = null
                _registerCodeLD.value = null
                updateIsCanAddChildLD()
                mainRouter.showSuccessAddStudentDialog()
            } else if (result is Result.Error) {
                // Falls back to a fixed text when the exception carries no message.
                mainRouter.showMessageDialog(result.exception.message ?: "Error add student")
            }
            addChildProgressLD.value = false
        }
    }

    private fun makeAddStudentDTO(): AddStudentDTO? {
        // Any missing value returns null and nothing is sent. Empty strings still pass here,
        // although updateIsCanAddChildLD rejects them.
        val campusId = selectedCampus.value?.id?.toString() ?: return null
        val studentId = studentIdLD.value ?: return null
        val dateString = dateOfBirth.value?.toRequestDateString() ?: return null
        val registerCode = registerCodeLD.value ?: return null
        return AddStudentDTO(
            campusId = campusId,
            studentId = studentId,
            studentDOB = dateString,
            regCode = registerCode
        )
    }

    private fun updateIsCanAddChildLD() {
        // Example: a campus and a date are chosen, the student id is "" and a register code is
        // typed; the flag is false because of the empty id.
        isCanAddChild.value = selectedCampus.value != null
                && !studentIdLD.value.isNullOrEmpty()
                && dateOfBirth.value != null
                && !registerCodeLD.value.isNullOrEmpty()
    }

    @ActivityScope
    class Factory @Inject constructor(
        private val mainRouter: MainRouter,
        private val studentRepository: StudentRepository
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: this instance is returned whatever modelClass asks for.
            return AddChildrenViewModelImpl(mainRouter, studentRepository) as T
        }
    }
}
