/*
 * Small helpers for views, the soft keyboard, dates, change-only setters and fragment
 * transactions. The date helpers build a new SimpleDateFormat on every call, so no formatter is
 * shared between calls or threads. The fragment helpers do nothing when the FragmentManager is
 * null. They apply fade or slide animations, with matching pop animations for back navigation.
 */
package com.evbenex.nft.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.evbenex.nft.NftApp
import com.evbenex.nft.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment is detached or no view holds focus; the input method service
    // closes the keyboard by the focused view's window token.
    activity?.currentFocus?.let { view ->
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}

fun AppCompatActivity.hideKeyboard() {
    this.currentFocus?.let { view ->
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}

fun Calendar.toDisplayString(): String {
    // The formatter uses the device default time zone, not the calendar's own zone, so a calendar
    // set to another zone may show a different day.
    val format = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    return format.format(time)
}

fun Calendar.toRequestDateString(): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return format.format(time)
}

// Returns the original string when it cannot be parsed as a UTC timestamp.
fun String.fromUtcToDetailsTimeDisplayString(): String {
    return try {
        // The pattern has no seconds, so an input with ":ss" before the Z fails to parse and the
        // original string is returned.
        val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault())
        val displayDateFormat = SimpleDateFormat("M/d h:mm a", Locale.getDefault())
        // Output is shifted into the app-wide zone, so a 12:30 UTC time shows as 2:30 PM in a zone
        // two hours ahead.
        displayDateFormat.timeZone = NftApp.appTimeZone
        // The Z is only a literal in the pattern, so UTC must be set here or the text would be
        // read in the device zone.
        utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val milisecondUtc = utcDateFormat.parse(this).time
        displayDateFormat.format(milisecondUtc)
    } catch (e: Exception) {
        this
    }
}

fun <T : Any?> MutableLiveData<T>.setIfDifferent(newValue: T) {
    // Equal values under equals are skipped, so observers are not notified again; like any value
    // setter, this must run on the main thread.
    if (this.value != newValue) {
        this.value = newValue
    }
}

fun AppCompatEditText.setTextIfDifferent(newText: String?) {
    // Re-setting identical text would move the cursor and fire text watchers again, so only a
    // changed string is applied.
    if (this.text?.toString() != newText) {
        this.setText(newText)
    }
}

fun AppCompatEditText.showKeyboard(activity: AppCompatActivity?) {
    // The keyboard is requested only when focus is granted; the cursor is then placed after any
    // existing text.
    if (this.requestFocus()) {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            this,
            InputMethodManager.SHOW_IMPLICIT
        )
        this.setSelection(this.text?.length ?: 0)
    }
}

fun FragmentManager?.replaceWithoutBackStack(containerId: Int, fragment: Fragment) {
    this?.apply {
        // The fragment is tagged with its class simple name so it can be found later by tag;
        // commitAllowingStateLoss runs even after state is saved, but the change can be lost if
        // the activity is restored.
        beginTransaction()?.setCustomAnimations(
            R.anim.anim_fade_in,
            R.anim.anim_fade_out,
            R.anim.anim_fade_in,
            R.anim.anim_fade_out
        )
            ?.replace(containerId, fragment, fragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }
}

fun FragmentManager?.replaceWithBackStack(containerId: Int, fragment: Fragment) {
    this?.apply {
        // The back-stack entry is named after the fragment class, and popping it replays the fade
        // pop animations.
        beginTransaction()?.setCustomAnimations(
            R.anim.anim_fade_in,
            R.anim.anim_fade_out,
            R.anim.anim_fade_in,
            R.anim.anim_fade_out
        )
            ?.replace(containerId, fragment)
            ?.addToBackStack(fragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }
}

fun FragmentManager?.addWithBackStack(containerId: Int, fragment: Fragment) {
    this?.apply {
        // The new fragment is added on top of the current one, which stays in the container; it
        // slides in from the right and, when popped, slides back out to the right. Plain commit
        // throws if called after state is saved.
        beginTransaction()?.setCustomAnimations(
            R.anim.anim_slide_from_right,
            R.anim.anim_fade_out,
            R.anim.anim_fade_in,
            R.anim.anim_slide_to_right
        )
            ?.add(containerId, fragment)
            ?.addToBackStack(this.javaClass.simpleName)
            ?.commit()
    }
}
