/*
 * Holds the state of a bus-change request screen as LiveData that the view observes, and sends the
 * finished request to the repository. Settings fetched by loadSettings are kept in memory and
 * supply the lists for the pickup-or-bus and saved-address pickers, so those clicks do nothing
 * until that fetch succeeds. Most selection handlers post the chosen value straight back, while
 * child selection toggles an id in a set. Network calls run in viewModelScope, and their failures
 * reach the view through the result dialog as a message paired with a flag.
 */
package com.evbenex.nft.presentation.child_details.change_bus_request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.students.StudentRepository
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.change_bus_request.AutoAddress
import com.evbenex.nft.domain.models.change_bus_request.BusId
import com.evbenex.nft.domain.models.change_bus_request.ChangeBusRequestSettings
import com.evbenex.nft.presentation.common.Event
import com.evbenex.nft.user.UserManager

import javax.inject.Inject

import kotlinx.coroutines.launch

class ChangeBusRequestViewModel(
    private val appRepository: AppRepository,
    private val studentRepository: StudentRepository,
    private val userManager: UserManager
) : ViewModel(), IChangeBusRequestViewModel {

    /**
     * Stays null until loadSettings succeeds, and both picker click handlers skip posting while it
     * is null.
     */
    private var changeBusRequestSettings: ChangeBusRequestSettings? = null

    override val changeBusProgress = MutableLiveData<Boolean>()

    /**
     * Carries a message and a flag: load failures and a successful change post true, and a failed
     * change posts false.
     */
    override val resultDialogLD = MutableLiveData<Event<Pair<String, Boolean>>>()

    override val parentPickupOrBusLD = MutableLiveData<BusId>()

    override val savedAddressLD = MutableLiveData<AutoAddress>()

    override val isStudentKnowLD = MutableLiveData<Boolean>()

    override val dateOfRide1LD = MutableLiveData<String>()

    override val dateOfRide2LD = MutableLiveData<String>()

    override val childrenList = MutableLiveData<List<Student>>()

    override val selectedChildrenIds = MutableLiveData<Set<String>>()

    override val isMultiDayLD = MutableLiveData<Boolean>()

    override val showParentPickupOrBus = MutableLiveData<Event<List<BusId>>>()

    override val showSavedAddress = MutableLiveData<Event<List<AutoAddress>>>()

    /**
     * Sends the user's token and co id, with the student id as a string, and does not touch the
     * progress flag.
     */
    override fun loadSettings(studentId: Int) {
        viewModelScope.launch {
            when (val result = appRepository.getBusChangeSettings(
                userManager.getUserAuthToken(),
                userManager.getUserCoId(),
                studentId.toString()
            )
            ) {
                is Result.Success -> {
                    changeBusRequestSettings = result.data
                }
                is Result.Error -> {
                    // A null exception message becomes an empty dialog text rather than being
                    // skipped.
                    resultDialogLD.postValue(Event(result.exception.message.orEmpty() to true))
                }
            }
        }
    }

    override fun onMultiDayClick() {
        isMultiDayLD.postValue(true)
    }

    override fun onSelectParentPickupClick() {
        // With no settings loaded, nothing is posted and no picker is shown.
        changeBusRequestSettings?.let {
            showParentPickupOrBus.postValue(Event(it.busId))
        }
    }

    /**
     * A null busId is posted as it is, which clears the choice observers see.
     */
    override fun onParentPickupSelected(busId: BusId?) {
        parentPickupOrBusLD.postValue(busId)
    }

    override fun onSaveAddressClick() {
        changeBusRequestSettings?.let {
            showSavedAddress.postValue(Event(it.autoAddress))
        }
    }

    override fun onSavedAddressSelected(address: AutoAddress?) {
        savedAddressLD.postValue(address)
    }

    override fun onChangeStudentKnow(isKnow: Boolean?) {
        isStudentKnowLD.postValue(isKnow)
    }

    override fun onDateOfRide1Selected(date: String) {
        dateOfRide1LD.postValue(date)
    }

    override fun onDateOfRide2Selected(date: String) {
        dateOfRide2LD.postValue(date)
    }

    /**
     * Toggles membership: with ids {"1","2"}, student "2" leaves {"1"} and student "3" gives
     * {"1","2","3"}. It starts from the current value, and a missing value counts as an empty set.
     */
    override fun onStudentSelected(selectedStudent: Student) {
        val ids = selectedChildrenIds.value.orEmpty()
        if (ids.contains(selectedStudent.studentId)) {
            selectedChildrenIds.postValue(ids.minus(selectedStudent.studentId))
        } else {
            selectedChildrenIds.postValue(ids.plus(selectedStudent.studentId))
        }
    }

    override fun loadChildrenList() {
        viewModelScope.launch {
            // Progress is raised before the fetch and cleared after either branch.
            changeBusProgress.postValue(true)
            when (val result = studentRepository.getStudentsList()) {
                is Result.Success -> {
                    childrenList.postValue(result.data)
                }
                is Result.Error -> {
                    resultDialogLD.postValue(Event(result.exception.message.orEmpty() to true))
                }
            }
            changeBusProgress.postValue(false)
        }
    }

    override fun changeBus(
        studentIds: List<String>,
        dateOfRide: String,
        dateOfRide2: String?,
        busId: String?,
        notifyStudent: Int,
        address: String,
        city: String,
        state: String,
        zip: String,
        note: String,
        latLon: String?
    ) {

        viewModelScope.launch {
            changeBusProgress.postValue(true)
            // All fields go out in one call with the user's token; the nullable second date, bus
            // id and coordinates are passed through unchanged.
            val result = appRepository.changeBus(
                userManager.getUserAuthToken(),
                studentIds,
                dateOfRide,
                dateOfRide2,
                busId,
                notifyStudent,
                address,
                city,
                state,
                zip,
                note,
                latLon
            )
            // Progress is cleared before the outcome is posted, so the dialog event comes after
            // the spinner stops.
            changeBusProgress.postValue(false)
            when (result) {
                is Result.Success -> {
                    resultDialogLD.postValue(Event(result.data to true))
                }
                is Result.Error -> {
                    resultDialogLD.postValue(Event(result.exception.message.orEmpty() to false))
                }
            }
        }
    }

    /**
     * Supplies the injected dependencies to the view model. Because create ignores modelClass and
     * casts, it only fits requests for ChangeBusRequestViewModel.
     */
    @ActivityScope
    class Factory @Inject constructor(
        private val appRepository: AppRepository,
        private val studentRepository: StudentRepository,
        private val userManager: UserManager
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            ChangeBusRequestViewModel(appRepository, studentRepository, userManager) as T
    }
}
