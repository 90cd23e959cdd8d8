/*
 * Wraps the remote student API calls behind the repository interface. Each request carries the
 * current user's auth token, and each response is turned into domain models with toEntity. Every
 * call goes through safeApiCall from BaseRepository: a Result.Error is returned unchanged, and a
 * Result.Success is remapped. fetchStudentLD builds on getStudentsList and pushes the list into a
 * LiveData, which observers read through getStudentListLD.
 */
package com.evbenex.nft.data.repository.students

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evbenex.nft.data.api.NftApi
import com.evbenex.nft.data.repository.BaseRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.domain.dto.AddStudentDTO
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.student_details.StudentDetails
import com.evbenex.nft.language.AppLanguage
import com.evbenex.nft.user.UserManager

import javax.inject.Inject

class StudentRepositoryImpl @Inject constructor(
    private val remote: NftApi,
    private val userManager: UserManager
) : BaseRepository(), StudentRepository {

    /**
     * Holds the latest fetched list and has no value until fetchStudentLD has run at least once.
     */
    private val studentListLD = MutableLiveData<List<Student>>()
    override fun getStudentListLD(): LiveData<List<Student>> {
        return studentListLD
    }

    override suspend fun fetchStudentLD(): Result<Boolean> {
        return when (val result = getStudentsList()) {
            is Result.Success -> {
                // postValue can be called from a background coroutine. The caller receives only
                // true, and the list itself arrives through the LiveData.
                studentListLD.postValue(result.data)
                Result.Success(true)
            }

            is Result.Error -> {
                // On failure the list is replaced with an empty one rather than left holding
                // earlier data, and the error is still returned to the caller.
                studentListLD.postValue(listOf())
                result
            }
        }
    }

    override suspend fun getStudentsList(): Result<List<Student>> {
        return when (val result = safeApiCall({
            remote.getStudentsList(
                authToken = userManager.getUserAuthToken()
            )
        }, "Error download students")) {
            is Result.Success -> {
                // A null students field becomes an empty list, so a success never carries null.
                Result.Success(result.data.students?.map { it.toEntity() } ?: listOf())
            }

            is Result.Error -> result
        }
    }

    override suspend fun addStudent(addStudentDTO: AddStudentDTO): Result<Boolean> {
        return when (val result =
            safeApiCall({
                // campusId is converted with toInt inside the request lambda, so a non-numeric
                // value fails while the call is being built. The language code is read at call
                // time.
                remote.addStudent(
                    authToken = userManager.getUserAuthToken(),
                    campusId = addStudentDTO.campusId.toInt(),
                    studentId = addStudentDTO.studentId,
                    studentDOB = addStudentDTO.studentDOB,
                    regCode = addStudentDTO.regCode,
                    langCode = AppLanguage.currentServeLangCode
                )
            }, "Error add student")) {
            is Result.Success -> {
                Result.Success(true)
            }

            is Result.Error -> result
        }
    }

    override suspend fun getStudentDetails(studentId: Int): Result<StudentDetails> {
        return when (val result =
            safeApiCall({
                // Unlike the other calls, this one also sends the user's CoId.
                remote.getStudentDetail(
                    userManager.getUserAuthToken(),
                    studentId,
                    userManager.getUserCoId()
                )
            }, "Error download student details.")) {
            is Result.Success -> {
                Result.Success(result.data.toEntity())
            }

            is Result.Error -> result
        }
    }

    override suspend fun deleteStudent(studentId: Int): Result<String> {
        return when (val result =
            safeApiCall({
                remote.deleteStudent(
                    authToken = userManager.getUserAuthToken(),
                    studentId = studentId
                )
            }, "Error delete student.")) {
            is Result.Success -> {
                // A missing message is returned as an empty string rather than null.
                Result.Success(result.data.message ?: "")
            }

            is Result.Error -> result
        }
    }

}
