/*
 * Defines student lookup, detail loading and deletion. Loaded details arrive through the LiveData
 * from makeAndGetStudentDetailsLD, not as a return value.
 */
package com.evbenex.nft.domain.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails

interface StudentsUsecase {
    fun makeAndGetStudentDetailsLD(): LiveData<StudentDetails>
    suspend fun getStudent(studentId: Int): Result<Student>
    /**
     * progressLD defaults to null, and then no progress is reported.
     */
    suspend fun fetchStudentDetailsLD(
        student: Student,
        progressLD: MutableLiveData<Boolean>? = null
    ): Result<Unit>

    suspend fun deleteStudent(studentId: Int): Result<String>

}
