/*
 * Declares the suspending account, campus and bus-change operations a data source must provide.
 * Every call reports its outcome as a Result: either Success with the payload, or Error with an
 * exception. checkRegister yields a CheckRegisterDTO, which is the type registerUser takes as its
 * last argument, so a registration flow has a checkRegister result in hand before calling
 * registerUser.
 */
package com.evbenex.nft.data.repository

import com.evbenex.nft.data.models.response.LoginResponse
import com.evbenex.nft.domain.dto.CheckRegisterDTO
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.domain.models.change_bus_request.ChangeBusRequestSettings

interface AppRepository {
    suspend fun loginUser(email: String, password: String): Result<LoginResponse>
    suspend fun registerUser(
        fName: String,
        lName: String,
        email: String,
        password: String,
        cell: String,
        checkRegisterDTO: CheckRegisterDTO
    ): Result<LoginResponse>
    suspend fun logout(authToken: String?) : Result<String>
    suspend fun sendFirebaseToken(authToken: String, fToken: String) : Result<String>
    /**
     * Success may still carry a null list, so callers check both the Result case and the list.
     */
    suspend fun getCampusList(query: String) : Result<List<Campus>?>
    suspend fun checkRegister(campusId: Int, studentId: String, studentDOB: String, reqCode: String): Result<CheckRegisterDTO>
    suspend fun getBusChangeSettings(token: String, coId: Int, studentId: String): Result<ChangeBusRequestSettings>
    /**
     * Besides the token, only dateOfRide2, busId and latLon may be null; the address fields are
     * required strings.
     */
    suspend fun changeBus(
        token: String?,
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
    ): Result<String>
    suspend fun deleteAccount(authToken: String?, coId: Int): Result<String>
    suspend fun resetPassword(email: String): Result<String>
}
