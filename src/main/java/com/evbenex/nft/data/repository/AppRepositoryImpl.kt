/*
 * Wraps each NftApi call in safeApiCall, inherited from BaseRepository, together with an error
 * text, then reshapes successful responses into what callers need: a plain message string, mapped
 * domain entities or the raw response. A Result.Error from safeApiCall is returned unchanged in
 * every method. Login, the registration check and registration also send
 * AppLanguage.currentServeLangCode, read at the moment of the call. Deleting an account takes two
 * server calls in sequence, and the second depends on the first's result.
 */
package com.evbenex.nft.data.repository

import com.evbenex.nft.data.api.NftApi
import com.evbenex.nft.data.models.response.LoginResponse
import com.evbenex.nft.domain.dto.CheckRegisterDTO
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.mappers.toCheckRegisterDTO
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.domain.models.change_bus_request.ChangeBusRequestSettings
import com.evbenex.nft.language.AppLanguage

import javax.inject.Inject

/**
 * Receives the API client by injection; the class keeps no other fields of its own.
 */
class AppRepositoryImpl @Inject constructor(
    private val remote: NftApi
): BaseRepository(), AppRepository {

    /**
     * Returns the login response as the server sent it, without mapping.
     */
    override suspend fun loginUser(email: String, password: String): Result<LoginResponse> =
        safeApiCall({ remote.login(email, password, AppLanguage.currentServeLangCode) }, "Error login user.")

    /**
     * A successful response whose message is null becomes an empty string, so callers always get a
     * non-null String; sendFirebaseToken, resetPassword, deleteAccount and changeBus follow the
     * same pattern.
     */
    override suspend fun logout(authToken: String?): Result<String> {
        return when (val res = safeApiCall({ remote.logout(authToken) }, "Error logout")) {
            is Result.Success -> Result.Success(res.data.message ?: "")
            is Result.Error -> res
        }
    }

    override suspend fun deleteAccount(authToken: String?, coId: Int): Result<String> {
        // The account is deleted by the parent id, which has to be fetched first.
        val res = safeApiCall({ remote.getParentId(authToken) }, "Error get parent id")

        // If the parent id lookup fails, that error is returned and no delete request is sent.
        when (res) {
            is Result.Error -> return res
            is Result.Success -> {
                // The delete request uses the parentId from the first response.
                return when (val resp = safeApiCall({ remote.deleteAccount(authToken, res.data.parentId) }, "Error delete account")) {
                    is Result.Success -> Result.Success(resp.data.message ?: "")
                    is Result.Error -> resp
                }
            }
        }
    }

    override suspend fun sendFirebaseToken(authToken: String, fToken: String): Result<String> {
        return when (val res = safeApiCall({ remote.sendFirebaseToken(authToken, fToken) }, "Error send firebase token.")) {
            is Result.Success -> Result.Success(res.data.message ?: "")
            is Result.Error -> res
        }
    }

    override suspend fun resetPassword(email: String): Result<String> {
        return when (val res = safeApiCall({ remote.resetPassword(email) }, "Error reset password.")) {
            is Result.Success -> Result.Success(res.data.message ?: "")
            is Result.Error -> res
        }
    }

    /**
     * A null campus list in the response gives an empty list rather than an error; each entry is
     * mapped with toEntity.
     */
    override suspend fun getCampusList(query: String): Result<List<Campus>> {
        return when (val res = safeApiCall({ remote.getCampusList(query) }, "Error download campus list.")) {
            is Result.Success -> Result.Success(res.data.campus?.map { it.toEntity() } ?: listOf())
            is Result.Error -> res
        }
    }

    /**
     * The response is converted to a CheckRegisterDTO, the same type registerUser takes as input.
     */
    override suspend fun checkRegister(
        campusId: Int,
        studentId: String,
        studentDOB: String,
        reqCode: String
    ): Result<CheckRegisterDTO> =
        when (val res = safeApiCall({ remote.checkRegistration(campusId, studentId, studentDOB, reqCode, AppLanguage.currentServeLangCode) }, "Error check register.")) {
            is Result.Success -> Result.Success(res.data.toCheckRegisterDTO())
            is Result.Error -> res
        }

    /**
     * campusId, studentId and coId are taken from the CheckRegisterDTO, such as the one
     * checkRegister returns, rather than from separate arguments.
     */
    override suspend fun registerUser(
        fName: String,
        lName: String,
        email: String,
        password: String,
        cell: String,
        checkRegisterDTO: CheckRegisterDTO
    ): Result<LoginResponse> =
        safeApiCall({ remote.registerUser(
            coCampusId = checkRegisterDTO.campusId,
            studentId = checkRegisterDTO.studentId,
            coId = checkRegisterDTO.coId,
            fName = fName,
            lName = lName,
            email = email,
            cell = cell,
            password = password,
            langCode = AppLanguage.currentServeLangCode
        ) }, "Error register user.")

    override suspend fun getBusChangeSettings(
        token: String,
        coId: Int,
        studentId: String
    ): Result<ChangeBusRequestSettings> {

        // studentId is converted with toInt inside the call block, so it must be decimal digit
        // text, for example "1042" becomes 1042. The API receives studentId before coId, which is
        // the reverse of this method's parameter order.
        return when (val res = safeApiCall({ remote.busChangeSettings(token, studentId.toInt(), coId) }, "Error get Bus Change Settings")) {
            is Result.Success -> Result.Success(res.data.toEntity())
            is Result.Error -> res
        }

    }

    override suspend fun changeBus(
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
    ): Result<String> {
        // studentIds is passed to the API as an array. The optional token, dateOfRide2, busId and
        // latLon are passed through as null when absent.
        return when (val res = safeApiCall({
            remote.changeBus(
                token,
                studentIds.toTypedArray(),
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
        }, "Error change bus.")) {
            is Result.Success -> Result.Success(res.data.message ?: "")
            is Result.Error -> res
        }
    }


}
