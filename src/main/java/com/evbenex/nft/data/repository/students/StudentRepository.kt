/*
 * Declares student operations: a LiveData list that fetchStudentLD refreshes, plus suspend calls
 * that list, add and delete students or load one student's details, each returning a Result.
 */
package com.evbenex.nft.data.repository.students

import androidx.lifecycle.LiveData
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.AddStudentDTO
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails

interface StudentRepository {
    fun getStudentListLD(): LiveData<List<Student>>
    suspend fun getStudentDetails(studentId: Int): Result<StudentDetails>

    suspend fun getStudentsList(): Result<List<Student>>

    suspend fun addStudent(addStudentDTO: AddStudentDTO): Result<Boolean>

    /**
     * The success type here is String, unlike the Boolean results of addStudent and
     * fetchStudentLD.
     */
    suspend fun deleteStudent(studentId: Int): Result<String>


    suspend fun fetchStudentLD(): Result<Boolean>


}
