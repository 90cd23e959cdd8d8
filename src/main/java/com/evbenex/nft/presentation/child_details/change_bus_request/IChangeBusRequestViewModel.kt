/*
 * Declares what the change-bus screen observes and calls: read-only LiveData for progress, the
 * result dialog, each chosen value and the picker events, plus the input handlers, the two loads
 * and the submit. Exposing LiveData rather than the mutable type keeps the view from setting these
 * values.
 */
package com.evbenex.nft.presentation.child_details.change_bus_request

import androidx.lifecycle.LiveData

import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.change_bus_request.AutoAddress
import com.evbenex.nft.domain.models.change_bus_request.BusId
import com.evbenex.nft.presentation.common.Event

interface IChangeBusRequestViewModel {

    val changeBusProgress: LiveData<Boolean>

    /**
     * Pairs the message with a flag that the implementation sets for each outcome.
     */
    val resultDialogLD: LiveData<Event<Pair<String, Boolean>>>

    val parentPickupOrBusLD: LiveData<BusId>

    val savedAddressLD: LiveData<AutoAddress>

    val isStudentKnowLD: LiveData<Boolean>

    val dateOfRide1LD: LiveData<String>

    val dateOfRide2LD: LiveData<String>

    val childrenList: LiveData<List<Student>>

    val selectedChildrenIds: LiveData<Set<String>>

    val isMultiDayLD: LiveData<Boolean>

    /**
     * Each event carries the full list of choices to show in the picker.
     */
    val showParentPickupOrBus: LiveData<Event<List<BusId>>>

    val showSavedAddress: LiveData<Event<List<AutoAddress>>>

    fun loadSettings(studentId: Int)

    fun onMultiDayClick()

    fun onSelectParentPickupClick()

    fun onParentPickupSelected(busId: BusId?)

    fun onSaveAddressClick()

    fun onSavedAddressSelected(address: AutoAddress?)

    fun onChangeStudentKnow(isKnow: Boolean?)

    fun onDateOfRide1Selected(date: String)

    fun onDateOfRide2Selected(date: String)

    fun onStudentSelected(selectedStudent: Student)

    fun loadChildrenList()

    /**
     * Submits one request that covers every listed student id.
     */
    fun changeBus(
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
    )
}
