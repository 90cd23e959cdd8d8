/*
 * Exposes a student list and a loading flag to the children screen, and sends clicks and fetch
 * errors through an optional router. The list LiveData comes straight from the repository, and
 * this class never writes it. fetchChildrenList only brackets the repository call with the loading
 * flag. The router is assigned from outside after construction; while it is null, clicks and error
 * dialogs are dropped.
 */
package com.evbenex.nft.presentation.main.children

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.students.StudentRepository
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.presentation.main.MainRouter
import kotlinx.coroutines.launch
import javax.inject.Inject

class ChildrenViewModelImpl(
    private val studentRepository: StudentRepository,
) : ViewModel(), ChildrenViewModel {

    var mainRouter: MainRouter? = null

    private val _loadChildrenStateLD = MutableLiveData<Boolean>()
    override val loadChildrenStateLD: LiveData<Boolean>
        get() = _loadChildrenStateLD

    override val studentListLD: LiveData<List<Student>> = studentRepository.getStudentListLD()

    override fun onChildClick(student: Student) {
        mainRouter?.showStudentDetailsScreen(student)
    }

    override fun fetchChildrenList() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            // Observers see true before the suspending fetch starts and false after it returns
            // with either result.
            _loadChildrenStateLD.value = true
            val result = studentRepository.fetchStudentLD()
            if (result is Result.Error) {
                // An error with a null message still opens the dialog, showing empty text.
                mainRouter?.showMessageDialog(result.exception.message ?: "")
            }
            _loadChildrenStateLD.value = false
        }
    }

    class Factory @Inject constructor(
        private val studentRepository: StudentRepository,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and this class is always built, so the unchecked cast holds only
         * when this class is the one requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ChildrenViewModelImpl(studentRepository) as T
        }
    }
}
