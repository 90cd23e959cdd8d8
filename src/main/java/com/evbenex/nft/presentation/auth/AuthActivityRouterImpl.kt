/*
 * Carries out auth navigation on the AuthActivity it receives, which it holds only through a weak
 * reference, so the router does not keep that activity alive. Every action quietly does nothing
 * once the activity is gone. Sign-in replaces the container without a back stack entry, while
 * sign-up and password reset add one, so goBack pops back to sign-in. Going to the main screen
 * starts MainActivity and finishes this activity.
 */
package com.evbenex.nft.presentation.auth

import android.app.DatePickerDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evbenex.nft.R
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.presentation.auth.reset_pass.ResetPasswordFragment
import com.evbenex.nft.presentation.auth.sign_in.SignInFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.SignUpFragment
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.presentation.main.MainActivity
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject

@ActivityScope
class AuthActivityRouterImpl @Inject constructor(activity: AuthActivity) : AuthActivityRouter {

    private val activity: WeakReference<AuthActivity> = WeakReference(activity)
    private val fm: FragmentManager? get() = activity.get()?.supportFragmentManager

    override fun showSignInScreen() {
        fm?.replace(R.id.fragment_container, SignInFragment.newInstance())
    }

    override fun showSignUpScreen() {
        fm?.replaceWithBackStack(R.id.fragment_container, SignUpFragment.newInstance())
    }

    override fun showForgotPasswordScreen() {
        fm?.replaceWithBackStack(R.id.fragment_container, ResetPasswordFragment.newInstance())
    }

    override fun goBack() {
        fm?.popBackStack()
    }

    override fun navigateToMainScreen() {
        activity.get()?.run {
            startActivity(MainActivity.newIntent(this))
            finish()
        }
    }

    override fun showMessageDialog(message: String, onOkListener: () -> Unit) {
        activity.get()?.showMessageDialog(message, onOkListener)
    }

    override fun showSelectDateDialog(selectedDate: Calendar?, selectListener: DatePickerDialog.OnDateSetListener) {
        activity.get()?.let {
            // With no date given, the picker opens on today's month and day in 1999.
            // DatePickerDialog takes a zero-based month, as Calendar.MONTH gives it.
            val date = (selectedDate ?: Calendar.getInstance().apply {
                set(Calendar.YEAR, 1999)
            })
            DatePickerDialog(it, selectListener,
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * commitAllowingStateLoss lets the transaction run even after the activity has saved its
     * state, but that change is lost if the saved state is later restored.
     */
    private fun FragmentManager?.replace(containerId: Int, fragment: Fragment) {
        this?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.anim_fade_in, R.anim.anim_fade_out,
                R.anim.anim_fade_in, R.anim.anim_fade_out
            )
            ?.replace(containerId, fragment)
            ?.commitAllowingStateLoss()
    }

    /**
     * Names the back stack entry after the fragment's simple class name, for example
     * "SignUpFragment".
     */
    private fun FragmentManager?.replaceWithBackStack(containerId: Int, fragment: Fragment) {
        this?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.anim_fade_in, R.anim.anim_fade_out,
                R.anim.anim_fade_in, R.anim.anim_fade_out
            )
            ?.replace(containerId, fragment)
            ?.addToBackStack(fragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }
}
