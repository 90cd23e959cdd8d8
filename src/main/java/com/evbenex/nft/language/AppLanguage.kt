/*
 * Holds the app's language in memory, stores it in the "NftApp" shared preferences and maps it to
 * a numeric server language code. Every assignment to currentAppLang, including those in
 * saveAppLang and getCurrentAppLang, recomputes currentServeLangCode, so the two stay in step. The
 * in-memory value starts as English until getCurrentAppLang reads the stored choice.
 */
package com.evbenex.nft.language

import android.content.Context

object AppLanguage {
    private const val KEY_LANG = "key:lang"
    const val LANG_ENGLISH = "en"
    const val LANG_SPANISH = "es"

    private const val SERVER_LANG_ENGLISH = 0
    private const val SERVER_LANG_SPANISH = 1
    const val DEF_APP_LANG = LANG_ENGLISH

    var currentServeLangCode: Int = getServerLangCodeByLanguage(DEF_APP_LANG)
        private set

    var currentAppLang: String = DEF_APP_LANG
        set(value) {
            field = value
            currentServeLangCode = getServerLangCodeByLanguage(field)
        }

    fun saveAppLang(context: Context, lang: String) {
        currentAppLang = lang
        context.getSharedPreferences("NftApp", Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LANG, lang)
            .apply()
    }

    fun getCurrentAppLang(context: Context): String {
        currentAppLang = context.getSharedPreferences("NftApp", Context.MODE_PRIVATE)
            .getString(KEY_LANG, DEF_APP_LANG) ?: DEF_APP_LANG
        return currentAppLang
    }

    /**
     * Only "en" maps to 0 and "es" to 1; any other string throws, and so does the currentAppLang
     * setter, which calls this.
     */
    fun getServerLangCodeByLanguage(lang: String): Int {
        return when (lang) {
            LANG_ENGLISH -> SERVER_LANG_ENGLISH
            LANG_SPANISH -> SERVER_LANG_SPANISH
            else -> throw Exception("Not found server lang code: lang:$lang")
        }
    }
}
