/*
 * Carries out sign-up navigation against a SignUpFragment held only weakly, so the router never
 * keeps that fragment alive. Step screens are swapped inside the fragment's child container with
 * back-stack entries, while back, dialogs and leaving the flow go through the hosting activity.
 * Every action silently does nothing once the fragment has been collected or is detached from its
 * activity.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2

import android.app.DatePickerDialog
import androidx.fragment.app.FragmentManager
import com.evbenex.nft.R
import com.evbenex.nft.presentation.auth.sign_up_v2.campus_list.CampusListFragment
import com.evbenex.nft.presentation.auth.sign_up_v2.profile_details.ProfileDetailsFragment
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.utils.addWithBackStack
import com.evbenex.nft.utils.replaceWithBackStack
import java.lang.ref.WeakReference
import java.util.Calendar

class SignUpRouterImpl(fragment: SignUpFragment) : SignUpRouter {

    /**
     * Each method reads this reference anew and returns early on null rather than caching the
     * fragment.
     */
    private val fragment = WeakReference<SignUpFragment>(fragment)

    private fun getChildFm(): FragmentManager? = fragment.get()?.childFragmentManager

    override fun showProfileDetailsScreen() {
        getChildFm()?.replaceWithBackStack(R.id.fragment_container, ProfileDetailsFragment.newInstance())
    }

    /**
     * Unlike the profile step, the campus list is added on top, so the screen below stays in the
     * container and is shown again when the entry is popped.
     */
    override fun showSelectCampusScreen() {
        getChildFm()?.addWithBackStack(R.id.fragment_container, CampusListFragment.newInstance())
    }

    override fun goBack() {
        fragment.get()?.activity?.onBackPressed()
    }

    /**
     * Only a host that is a BaseActivity can show the dialog; any other activity type makes this a
     * no-op.
     */
    override fun showMessageDialog(message: String, onOkListener: () -> Unit) {
        (fragment.get()?.activity as? BaseActivity)?.showMessageDialog(message, onOkListener)
    }

    override fun showSelectDateDialog(selectedDate: Calendar?, selectListener: DatePickerDialog.OnDateSetListener) {
        fragment.get()?.activity?.let {
            // With no prior selection the picker opens on the current month and day but in the
            // year 2000.
            val dateToSelect = selectedDate ?: Calendar.getInstance().apply { set(Calendar.YEAR, 2000) }
            DatePickerDialog(
                    it,
                    selectListener,
                    dateToSelect.get(Calendar.YEAR),
                    dateToSelect.get(Calendar.MONTH),
                    dateToSelect.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    override fun navigateToMainScreen() {
        // Finishing the auth activity right after starting the main one removes it from the task,
        // so back cannot return to sign-up.
        fragment.get()?.activity?.let {
            it.startActivity(MainActivity.newIntent(it))
            it.finish()
        }
    }
}
