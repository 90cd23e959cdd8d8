/*
 * Handles navigation for the main screen: it swaps drawer fragments in a single container, starts
 * other activities and builds dialogs, all against a MainActivity that is held only weakly. Each
 * method first resolves the activity or its fragment manager, and does nothing if the activity has
 * been collected. The fragment-switching methods follow one pattern: check the fragment now in the
 * container, clear the back stack, then place a fresh instance. The success dialog's OK callback
 * leads back into showChildrenScreen.
 */
package com.evbenex.nft.presentation.main

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.evbenex.nft.R
import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.presentation.help_video.HelpVideoActivity
import com.evbenex.nft.presentation.main.add_child.AddChildFragment
import com.evbenex.nft.presentation.main.children.ChildrenFragment
import com.evbenex.nft.presentation.main.messages.MessagesFragment
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsFragment
import com.evbenex.nft.utils.replaceWithoutBackStack
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject

@ActivityScope
class MainRouterImpl @Inject constructor(
    activity: MainActivity
) : MainRouter {

    /**
     * Held weakly so the router, which lives as long as its component, does not by itself keep a
     * finished activity in memory.
     */
    private val activity: WeakReference<MainActivity> = WeakReference(activity)
    /**
     * This is a getter, not a stored value. It is re-read on each use, so it becomes null once the
     * activity is gone, and the ?. calls below then do nothing.
     */
    private val fragmentManager get() = activity.get()?.supportFragmentManager

    private val drawerFragmentContainer: Int = R.id.container

    override fun showChildrenScreen() {
        val currentFragment = fragmentManager?.findFragmentById(drawerFragmentContainer)
        // Skips the work when the children list is already shown, so selecting the same section
        // again does not rebuild it.
        if (currentFragment !is ChildrenFragment) {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so nothing
            // pushed on top of the previous section survives the switch.
            fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager?.replaceWithoutBackStack(
                drawerFragmentContainer,
                ChildrenFragment.newInstance()
            )
        }
    }

    override fun updateChildrenScreen() {
        val currentFragment = fragmentManager?.findFragmentById(drawerFragmentContainer)
        // This reverses showChildrenScreen's check. It rebuilds only when the children list is
        // already visible, replacing it with a fresh instance; from any other section it does
        // nothing.
        if (currentFragment is ChildrenFragment) {
            fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager?.replaceWithoutBackStack(
                drawerFragmentContainer,
                ChildrenFragment.newInstance()
            )
        }
    }

    /**
     * Uses the same check, clear and replace pattern as showChildrenScreen, keyed on
     * AddChildFragment; the next two methods repeat it for their own fragment types.
     */
    override fun showAddChildScreen() {
        val currentFragment = fragmentManager?.findFragmentById(drawerFragmentContainer)
        if (currentFragment !is AddChildFragment) {
            fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager?.replaceWithoutBackStack(
                drawerFragmentContainer,
                AddChildFragment.newInstance()
            )
        }
    }

    override fun showSubscriptionsScreen() {
        val currentFragment = fragmentManager?.findFragmentById(drawerFragmentContainer)
        if (currentFragment !is SubscriptionsFragment) {
            fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager?.replaceWithoutBackStack(
                drawerFragmentContainer,
                SubscriptionsFragment.newInstance()
            )
        }
    }

    override fun showMessageScreen() {
        val currentFragment = fragmentManager?.findFragmentById(drawerFragmentContainer)
        if (currentFragment !is MessagesFragment) {
            fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager?.replaceWithoutBackStack(
                drawerFragmentContainer,
                MessagesFragment.newInstance()
            )
        }
    }

    override fun showHelpScreen() {
        activity.get()?.let {
            it.startActivity(Intent(it, HelpVideoActivity::class.java))
        }
    }

    override fun onUserLogout() {
        activity.get()?.let {
            // Starts a new MainActivity and finishes the current one, so the new instance replaces
            // this one instead of stacking on top of it.
            it.startActivity(Intent(it, MainActivity::class.java))
            it.finish()
        }
    }

    override fun showStudentDetailsScreen(student: Student) {
        activity.get()?.let {
            // Launched for a result under RQ_CHILD_REMOVED, so the outcome of the details screen
            // comes back to MainActivity with that request code.
            it.startActivityForResult(
                StudentDetailActivity.newIntent(it, student),
                MainActivity.RQ_CHILD_REMOVED
            )
        }
    }

    override fun showLogoutDialog(onOkListener: () -> Unit) {
        activity.get()?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.attention)
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    onOkListener.invoke()
                    dialog.dismiss()
                }
                .setNegativeButton(it.getString(android.R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    override fun showDeleteAccountDialog(
        inputValidator: (String) -> Boolean,
        onOkListener: () -> Unit
    ) {
        activity.get()?.let {
            val context = it
            val editText = EditText(context)
            // The dimension resource in pixels, truncated to Int, is used as the margin on all
            // four sides of the input.
            val padding = editText.resources.getDimension(R.dimen.space_16).toInt()
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(padding, padding, padding, padding)
            editText.layoutParams = params
            editText.hint = it.getString(R.string.delete_account_hint)
            editText.setTextColor(Color.BLACK)
            editText.setHintTextColor(Color.GRAY)

            editText.requestFocus()

            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            container.addView(editText)

            val builder = AlertDialog.Builder(context).apply {
                setTitle(R.string.delete_account_question)
                setMessage(R.string.delete_account_description)
                setPositiveButton(R.string.delete_account) { dialog, _ ->
                    onOkListener.invoke()
                    dialog.dismiss()
                }
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                setView(container)
            }
            val dialog = builder.show()
            // Buttons exist only after the dialog is shown, so the positive button is disabled
            // here, after show(). It stays disabled until the typed text passes inputValidator.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    // Re-evaluated after every edit, so deleting characters can disable the button
                    // again.
                    btn.isEnabled = inputValidator.invoke(s.toString())
                    // Red marks the destructive action once it is allowed; gray otherwise.
                    btn.setTextColor(if (btn.isEnabled) Color.RED else Color.GRAY)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //do nothing
                }
            })
        }
    }


    override fun showSelectDateDialog(
        selectedDate: Calendar?,
        selectListener: DatePickerDialog.OnDateSetListener
    ) {
        activity.get()?.let {
            var selectedDate = selectedDate
            // With no prior selection, the picker opens on the current month and day, but in the
            // year 1999.
            if (selectedDate == null) {
                selectedDate = Calendar.getInstance() as Calendar
                selectedDate.set(Calendar.YEAR, 1999)
            }
            // Calendar.MONTH is zero-based, which matches the month argument DatePickerDialog
            // expects, so it is passed through unchanged.
            DatePickerDialog(
                it,
                selectListener,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    override fun showMessageDialog(
        message: String,
        onOkListener: () -> Unit
    ) {
        // Delegates to MainActivity's own showMessageDialog; when callers omit onOkListener,
        // MainRouter's default no-op lambda is used.
        activity.get()?.showMessageDialog(message, onOkListener)
    }

    override fun showSuccessAddStudentDialog() {
        // Falls back to an empty message if the activity's resources cannot be reached. Pressing
        // OK returns to the children list through showChildrenScreen.
        activity.get()?.showMessageDialog(
            activity.get()?.resources?.getString(R.string.student_added) ?: "",
            { showChildrenScreen() })
    }
}
