/*
 * Declares what AddChildFragment reads and calls: a LiveData for each form field, for progress and
 * for whether a child can be added, plus one callback for each edit or tap the user makes.
 */
package com.evbenex.nft.presentation.main.add_child

import androidx.lifecycle.LiveData
import com.evbenex.nft.domain.models.Campus
import java.util.Calendar

interface AddChildrenViewModel {
    val selectedCampus: LiveData<Campus?>
    val studentIdLD: LiveData<String>
    val addChildProgressLD: LiveData<Boolean>
    val dateOfBirth: LiveData<Calendar?>
    val registerCodeLD: LiveData<String>
    val isCanAddChild: LiveData<Boolean>

    fun onCampusSelected(campus: Campus)
    fun onStudentIdChanged(studentId: String)
    fun onAddChildClick()
    fun onStudentDateOfBirthClick()
    fun onRegisterCodeChanged(code: String)
}
