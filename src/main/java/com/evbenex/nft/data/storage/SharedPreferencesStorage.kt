/*
 * Keeps login session data in the private "NftApp" preferences file. onUserLogin writes a login
 * flag, the token, time zone, cbSet and the user's coId. The getters read these back with fallback
 * defaults, and onUserLogout wipes every key except the "fbt" value.
 */
package com.evbenex.nft.data.storage

import android.content.Context
import android.content.SharedPreferences

import com.evbenex.nft.domain.models.User

import javax.inject.Inject

class SharedPreferencesStorage @Inject constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "NftApp",
        Context.MODE_PRIVATE,
    )

    fun isUserLogin(): Boolean = prefs.getBoolean(KEY_IS_USER_LOGIN, false)

    suspend fun onUserLogin(token: String, cbSet: Int, timeZone: String, user: User) {
        val edit = prefs.edit()
        edit.putBoolean(KEY_IS_USER_LOGIN, true)
        edit.putString(KEY_USER_AUTH_TOKEN, token)
        edit.putString(KEY_USER_TIME_ZONE, timeZone)
        edit.putInt(KEY_USER_CBSET, cbSet)
        edit.putInt(KEY_USER_COID, user.coId)
        // apply() updates the in-memory values at once and writes them to disk in the background.
        edit.apply()

    }

    suspend fun onUserLogout() {
        // --- Keep firebase token in prefs ---
        val firebaseToken = getFirebaseToken()
        // The "fbt" value is read before clear() so it survives logout; if none was stored, the
        // string "empty" is what gets written back.
        prefs.edit().apply {
            clear()
            apply()
            // --- Restore firebase token
            putBoolean(KEY_IS_USER_LOGIN, false)
            putString("fbt", firebaseToken)
            apply()
        }

    }

    fun getAuthToken(): String = prefs.getString(KEY_USER_AUTH_TOKEN, "") ?: ""

    /**
     * -1 marks a coId that was never saved, as after logout.
     */
    fun getUserCoId(): Int = prefs.getInt(KEY_USER_COID, -1)

    fun getCbSet(): Int = prefs.getInt(KEY_USER_CBSET, 0)

    fun getUserTimeZone(): String = prefs.getString(KEY_USER_TIME_ZONE, "") ?: ""

    fun getFirebaseToken(): String = prefs.getString("fbt", "empty") ?: ""

    companion object KEYS {

        // User session data
        private const val KEY_IS_USER_LOGIN = "key:is_user_login"

        private const val KEY_APP_LANG = "key:app:lang"

        private const val KEY_USER_AUTH_TOKEN = "key_user_auth_token"

        private const val KEY_USER_CBSET = "key_user_cb_set"
        private const val KEY_USER_COID = "key_user_co_id"
        private const val KEY_USER_TIME_ZONE = "key_time_zone"


    }
}
