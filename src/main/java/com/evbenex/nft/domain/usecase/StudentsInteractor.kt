/*
 * Wraps the student repository for the UI. Student lookups and deletes pass their results straight
 * through, but fetchStudentDetailsLD posts the loaded details into a LiveData instead of returning
 * them. Call makeAndGetStudentDetailsLD before fetching, because each call swaps in a new LiveData
 * and later posts reach only the newest one.
 */
package com.evbenex.nft.domain.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.students.StudentRepository
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StudentsInteractor @Inject constructor(
    private val studentRepository: StudentRepository
) : StudentsUsecase {
    /**
     * This field is replaced by makeAndGetStudentDetailsLD, so observers of an earlier instance
     * stop getting updates.
     */
    private var studentDetails = MutableLiveData<StudentDetails>()

    override fun makeAndGetStudentDetailsLD(): LiveData<StudentDetails> {
        studentDetails = MutableLiveData()
        return studentDetails
    }


    override suspend fun getStudent(studentId: Int): Result<Student> {
        // Loads the whole list and returns the first entry whose studentId, converted to Int,
        // equals the request. If none matches, it returns a NoSuchElementException error.
        return when (val result = studentRepository.getStudentsList()) {
            is Result.Success -> result.data.firstOrNull { it.studentId.toInt() == studentId }
                ?.let { Result.Success(it) } ?: Result.Error(NoSuchElementException("No student $studentId"))
            is Result.Error -> result
        }
    }

    override suspend fun fetchStudentDetailsLD(
        student: Student,
        progressLD: MutableLiveData<Boolean>?
    ): Result<Unit> {
        // postValue lets this suspend function run off the main thread, and the progress flag is
        // cleared on both branches.
        progressLD?.postValue(true)
        return when (val result = studentRepository.getStudentDetails(student.studentId.toInt())) {
            is Result.Success -> {
                progressLD?.postValue(false)
                studentDetails.postValue(result.data)
                Result.Success(Unit)
            }
            is Result.Error -> {
                progressLD?.postValue(false)
                result
            }
        }
    }

    override suspend fun deleteStudent(studentId: Int): Result<String> {
        return studentRepository.deleteStudent(studentId)
    }
}
