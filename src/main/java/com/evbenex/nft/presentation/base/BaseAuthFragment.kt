/*
 * Auth screens get a language picker and a help-video button wired after their view exists. A
 * layout may lack either button, since each lookup is null-safe. A confirmed language is saved,
 * the onLanguageChanged hook runs, and the host activity is recreated so its attachBaseContext
 * rewraps with the new code.
 */
package com.evbenex.nft.presentation.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.nft.parent_View.R
import com.evbenex.nft.language.AppLanguage
import com.evbenex.nft.presentation.auth.AuthActivityRouter
import com.evbenex.nft.presentation.help_video.HelpVideoActivity
import javax.inject.Inject

abstract class BaseAuthFragment : BaseFragment() {
    /**
     * This is set by injection. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var authRouter : AuthActivityRouter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLangChange()
        setupHelpVideo()
    }

    open fun setupLangChange() {
        // The early return applies when the view is not created yet.
        val v = view ?: return // not view created
        v.findViewById<MaterialButton>(R.id.btn_change_language)
            ?.setOnClickListener {
                val languages = arrayOf<CharSequence>("English", "Spanish")
                // The stored code maps "en" to 0 and "es" to 1. Any other code throws when the
                // button is tapped.
                var selected = when (AppLanguage.getCurrentAppLang(requireContext())) {
                    "en" -> 0
                    "es" -> 1
                    else -> throw Exception("No lang found: AppLanguage.currentAppLang: ${AppLanguage.getCurrentAppLang(requireContext())}")
                }
                // setup the alert builder
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle(com.evbenex.nft.R.string.select_language)
                // Picking a row only updates the local index. Nothing is saved until OK is
                // pressed.
                builder.setSingleChoiceItems(languages, selected) { _, index ->
                    selected = index
                }
                builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                    val appLang = when (selected) {
                        0 -> "en"
                        1 -> "es"
                        else -> throw Exception()
                    }
                    // Saving before recreate lets the recreated activity's attachBaseContext read
                    // the new code.
                    AppLanguage.saveAppLang(builder.context, appLang)
                    onLanguageChanged()
                    dialog.dismiss()
                    // If the fragment is already detached, activity is null and no recreate
                    // happens.
                    activity?.recreate()
                }
                builder.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                builder.show()
            }
    }

    open fun setupHelpVideo() {
        val v = view ?: return // not view created
        v.findViewById<MaterialButton>(R.id.btn_help_video)
            ?.setOnClickListener {
                // A detached fragment has no context, so the tap is ignored.
                context ?: return@setOnClickListener
                startActivity(HelpVideoActivity.newIntent(context!!))
            }
    }

    open fun onLanguageChanged() {}
}
