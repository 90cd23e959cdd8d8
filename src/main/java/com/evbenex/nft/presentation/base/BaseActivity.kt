/*
 * Base for the app's activities: it wraps the base context with the saved app language before
 * attach, so resources resolve in that language. Creation runs the injection hook, then the
 * platform setup, then inflates the layout the subclass names. Back presses first pop a visible
 * fragment's child back stack. Dialog and ViewModel helpers are also shared.
 */
package com.evbenex.nft.presentation.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbenex.nft.NftApp
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.language.AppLanguage
import com.evbenex.nft.language.LanguageContextWrapper

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {
    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * This runs before onCreate, so every later resource lookup goes through the language-wrapped
     * context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LanguageContextWrapper.wrap(
                newBase,
                AppLanguage.getCurrentAppLang(newBase)
            )
        )
    }

    /**
     * Resources come from the wrapped base context, keeping the chosen language.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate. The cast throws if the application object is
        // not NftApp.
        injectActivity((application as NftApp).appComponent)
        super.onCreate(savedInstanceState)

        setContentView(getLayoutRes())
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager

        // Only the first visible fragment with a non-empty child stack is popped, and the press
        // ends there. For example, with two child entries one press leaves one entry, and the
        // activity stays.
        fragmentManager.fragments.forEach { fragment ->
            if (fragment.isVisible) {
                val childFragmentManager = fragment.childFragmentManager
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * This is a no-op unless a subclass overrides it to pull its dependencies from the component.
     */
    open fun injectActivity(appComponent: AppComponent) {}

    /**
     * Should call after [Activity.onCreate] to be successfully showed
     */
    fun showMessageDialog(
        message: String,
        onOkListener: () -> Unit = {},
        isCancelable: Boolean = true
    ) {
        // No dialog is built once the activity is finishing.
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                dialog.dismiss()
                onOkListener()
            }
            .show()
    }

    /**
     * The ViewModel is scoped to this activity, so repeated calls for the same class return the
     * same instance.
     */
    inline fun <reified T : ViewModel> provideViewModel(factory: ViewModelProvider.Factory): T =
        ViewModelProviders.of(this, factory)[T::class.java]
}
