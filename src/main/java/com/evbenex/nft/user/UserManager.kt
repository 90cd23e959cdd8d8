/*
 * Keeps the user's session: login, registration, logout and account deletion call the repository,
 * and the session data is saved in shared preferences. Both login and registration pass a
 * successful response to onUserLogin. That method first registers the push token on the server
 * with the new auth token, then sets the app time zone and stores the token, cbSet, time zone and
 * user. The getters read these stored values back, so they reflect the last onUserLogin or
 * onUserLogout.
 */
package com.evbenex.nft.user

import androidx.lifecycle.MutableLiveData
import com.evbenex.nft.NftApp
import com.evbenex.nft.data.repository.AppRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.messages.MessageRepository
import com.evbenex.nft.data.storage.SharedPreferencesStorage
import com.evbenex.nft.domain.dto.CheckRegisterDTO
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.models.User
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Логика всех действий с пользователем в одном классе-синглтоне.
 */
@Singleton
class UserManager @Inject constructor(
    private val appRepository: AppRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val messageRepository: MessageRepository
) {

    fun isUserLoggedIn() = sharedPreferencesStorage.isUserLogin()
    fun getUserAuthToken() = sharedPreferencesStorage.getAuthToken()
    fun getUserCoId() = sharedPreferencesStorage.getUserCoId()
    fun getCbSet() = sharedPreferencesStorage.getCbSet()
    /**
     * Bus requests can be changed for any non-zero cbSet, and a response without cbSet is stored
     * as 0, which turns this off.
     */
    fun isCanChangeBusRequest() = getCbSet() != 0
    fun getUserTimeZone() = sharedPreferencesStorage.getUserTimeZone()

    //Вход существующего пользователя
    suspend fun loginUser(
        email: String, password: String, progress: MutableLiveData<Boolean>? = null
    ): Result<Unit> {
        // progress is optional, and postValue lets it be updated from a background coroutine.
        progress?.postValue(true)
        var result: Result<Unit>
        val res = appRepository.loginUser(
            email, password
        )
        when(res) {
            is Result.Success -> {
                // The response must carry the token, time zone and user, because a missing one
                // throws NullPointerException here instead of producing a Result.Error.
                onUserLogin(
                    res.data.authToken!!,
                    res.data.tz!!,
                    res.data.cbSet ?: 0,
                    res.data.user!!.toEntity()
                )
                result = Result.Success(Unit)
            }
            is Result.Error -> {
                result = Result.Error(res.exception)
            }
        }
        // The flag is cleared after both success and error, but not if an exception was thrown
        // above.
        progress?.postValue(false)
        return result
    }



    //Регистрация нового пользователя
    suspend fun registerUser(
        fName: String,
        lName: String,
        email: String,
        password: String,
        cell: String,
        checkRegisterDTO: CheckRegisterDTO
    ) : Result<Boolean> {
        val res = appRepository.registerUser(
            fName,
            lName,
            email,
            password,
            cell,
            checkRegisterDTO
        )
        if (res is Result.Success) {
            // This is the same session setup as login, so a new account is signed in straight
            // away.
            onUserLogin(
                res.data.authToken!!,
                res.data.tz!!,
                res.data.cbSet ?: 0,
                res.data.user!!.toEntity()
            )
        }
        // An error goes back as it is, so the caller can show the server's message.
        return if (res is Result.Error) res else Result.Success(true)
    }


    //После успешного входа пользователя в учетную запись необходимо обновить данные,
    //связанные с пушами и FCM
    private suspend fun onUserLogin(token: String, timeZone: String, cbSet: Int, user: User) {
        //регистрация токена для FCM
        val firebaseToken = sharedPreferencesStorage.getFirebaseToken()
        // The new auth token is passed in directly because storage is only updated at the end of
        // this method.
        appRepository.sendFirebaseToken(token, firebaseToken)
        //сохранение данных текущего пользователя
        NftApp.setAppTimeZone(TimeZone.getTimeZone(timeZone))
        sharedPreferencesStorage.onUserLogin(token, cbSet, timeZone, user)
    }

    suspend fun onUserLogout() {
        // The token is read before the stored session is cleared, so the server logout gets the
        // current one.
        val authToken = sharedPreferencesStorage.getAuthToken()
        appRepository.logout(authToken)
        sharedPreferencesStorage.onUserLogout()
        // Cached messages are dropped so that the next session does not start with the previous
        // user's list.
        messageRepository.clearMessagesListLD()
    }

    /**
     * Only the server is called here, so the stored session data is left unchanged.
     */
    suspend fun deleteAccount() {
        appRepository.deleteAccount(
            authToken = getUserAuthToken(),
            coId =getUserCoId()
        )
    }
}
