package com.evbenex.nft.language

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

object LanguageContextWrapper {

    /**
     * Returns a context whose resources use the locale of [lang], such as "en" or "es".
     */
    fun wrap(context: Context, lang: String): ContextWrapper {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(lang))
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
