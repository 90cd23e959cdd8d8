/*
 * Exposes a loading flag and a student list to observe, plus refresh and row-tap actions.
 */
package com.evbenex.nft.presentation.main.children

import androidx.lifecycle.LiveData
import com.evbenex.nft.domain.models.Student

interface ChildrenViewModel {
    val loadChildrenStateLD: LiveData<Boolean>
    val studentListLD: LiveData<List<Student>>
    fun fetchChildrenList()
    fun onChildClick(student: Student)
}
