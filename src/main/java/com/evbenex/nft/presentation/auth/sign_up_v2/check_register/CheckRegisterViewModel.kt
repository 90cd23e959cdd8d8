/*
 * Holds the state of a sign-up step that collects a campus, a student ID, a date of birth and a
 * registration code, then asks AppRepository whether that registration exists. Each input handler
 * stores its value and then recomputes the enable flag, and the check click is ignored until that
 * flag is true. A successful check keeps the returned DTO for subclasses and routes to the profile
 * details screen. Navigation and dialogs go through the nullable signUpRouter, so these calls do
 * nothing while it is unset. Campus search runs as its own cancellable job, separate from the
 * register check.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.check_register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.CheckRegisterDTO
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpRouter
import com.evbenex.nft.utils.setIfDifferent
import com.evbenex.nft.utils.toRequestDateString
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class CheckRegisterViewModel(
    application: Application,
    private val appRepository: AppRepository
) : AndroidViewModel(application) {

    var signUpRouter: SignUpRouter? = null
    /**
     * Null until a check succeeds; it is written only in the success branch of
     * onCheckRegisterClick.
     */
    protected var checkRegisterDTO: CheckRegisterDTO? = null

    private val _isCanCheckRegisterLD = MutableLiveData<Boolean>()
    val isCanCheckRegisterLD: LiveData<Boolean> get() = _isCanCheckRegisterLD

    init {
        // Until this posted value lands, the flag reads null, which the click guard also treats as
        // not allowed.
        _isCanCheckRegisterLD.postValue(false)
    }

    private val _registerProgressLD = MutableLiveData<Boolean>()
    val registerProgressLD: LiveData<Boolean> get() = _registerProgressLD

    private val _campusProgressLD = MutableLiveData<Boolean>()
    val campusProgressLD: LiveData<Boolean> get() = _campusProgressLD
    private var campusJob: Job? = null

    protected val _selectedCampus = MutableLiveData<Campus?>()
    val selectedCampus: LiveData<Campus?> get() = _selectedCampus

    protected val _campusListLD = MutableLiveData<List<Campus>>()
    val campusListLD: LiveData<List<Campus>> get() = _campusListLD

    protected val _studentIdLD = MutableLiveData<String>()
    val studentIdLD: LiveData<String> get() = _studentIdLD

    protected val _dateOfBirth = MutableLiveData<Calendar>()
    val dateOfBirth: LiveData<Calendar> get() = _dateOfBirth

    protected val _registerCodeLD = MutableLiveData<String>()
    val registerCodeLD: LiveData<String> get() = _registerCodeLD

    fun onCheckRegisterClick() {
        if (_isCanCheckRegisterLD.value != true) return
        viewModelScope.launch {
            _registerProgressLD.value = true
            // These non-null assertions depend on the flag being true, and
            // updateIsCanRegisterState sets it true only when all four fields are present and
            // non-empty.
            val campusId = selectedCampus.value?.id!!
            val studentId = studentIdLD.value!!
            val dateOfBirth = dateOfBirth.value?.toRequestDateString()!!
            val registrationCode = registerCodeLD.value!!
            val result = appRepository.checkRegister(campusId,studentId,dateOfBirth,registrationCode)
            when(result) {
                is Result.Success -> {
                    checkRegisterDTO = result.data
                    signUpRouter?.showProfileDetailsScreen()
                }
                is Result.Error -> {
                    signUpRouter?.showMessageDialog(result.exception.message ?: "")
                }
            }
            // Reached after both the success and the error branch, so the spinner clears whichever
            // way the check ends.
            _registerProgressLD.value = false
        }
    }

    fun onSelectCampusClick() {
        signUpRouter?.showSelectCampusScreen()
        // An empty query is shorter than three characters, so this call only clears any previous
        // results and starts no request.
        fetchCampusList("")
    }

    fun onDateOfBirthClick() {
        signUpRouter?.showSelectDateDialog(dateOfBirth.value) { _, year, month, dayOfMonth ->
            val calendar = dateOfBirth.value ?: Calendar.getInstance()
            calendar.set(Calendar.YEAR,year)
            calendar.set(Calendar.MONTH,month)
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth)
            _dateOfBirth.value = calendar
            updateIsCanRegisterState()
        }
    }

    fun onCampusSelected(campus: Campus) {
        _selectedCampus.setIfDifferent(campus)
        signUpRouter?.goBack()
        updateIsCanRegisterState()
    }

    fun onStudentIdChanged(id: String) {
        _studentIdLD.setIfDifferent(id)
        updateIsCanRegisterState()
    }

    fun onRegisterCodeChanged(code: String) {
        _registerCodeLD.setIfDifferent(code)
        updateIsCanRegisterState()
    }

    fun fetchCampusList(query: String) {
        // For example, "ab" empties the list without a request, while "abc" starts a search.
        if (query.length < 3) {
            _campusListLD.value = listOf()
            return
        }
        // A newer query replaces the one still loading.
        campusJob?.cancel()
        campusJob = viewModelScope.launch {
            _campusProgressLD.value = true
            val result = appRepository.getCampusList(query)
            when(result) {
                is Result.Success -> {
                    _campusListLD.postValue(result.data)
                    updateIsCanRegisterState()
                }
                is Result.Error -> {
                    signUpRouter?.showMessageDialog(result.exception.message ?: "Error load campus list.")
                }
            }
            // A job cancelled by a newer query stops before this line, which leaves the spinner to
            // the newer job that set it true again.
            _campusProgressLD.value = false
        }
    }

    // Registration can be checked only when every field has been filled in
    private fun updateIsCanRegisterState() {
        // For example, a selected campus and date with student ID "123" but an empty code gives
        // false.
        _isCanCheckRegisterLD.value =
            _selectedCampus.value != null &&
            _dateOfBirth.value != null &&
            !_studentIdLD.value.isNullOrEmpty() &&
            !registerCodeLD.value.isNullOrEmpty()
    }
}
