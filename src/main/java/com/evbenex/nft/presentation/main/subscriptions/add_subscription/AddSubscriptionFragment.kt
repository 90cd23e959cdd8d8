/*
 * Creates a subscription from a form whose choices (type, optional distance, student and saved
 * address) all live in the ViewModel. Tapping a field builds an AlertDialog list from the
 * ViewModel's current LiveData values and passes the picked item back to the ViewModel. Observers
 * then redraw the field texts, the field visibility, the progress bar and the submit button's
 * enabled state. Because viewModel is lateinit, injectFragment must assign it before onViewCreated
 * runs. Otherwise the listeners and observers throw when they first touch it.
 */
package com.evbenex.nft.presentation.main.subscriptions.add_subscription

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.evbenex.nft.R
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.main.MainActivity
import com.evbenex.nft.presentation.main.subscriptions.SubscriptionsFragment
import com.evbenex.nft.utils.visibleOrGone

import javax.inject.Inject

/**
 * Keeps no form state of its own, so the selections are read back from the ViewModel rather than
 * from the edit texts.
 */
class AddSubscriptionFragment : BaseFragment() {

    companion object {
        fun newInstance() = AddSubscriptionFragment()
    }

    @Inject
    lateinit var vmFactory: AddSubscriptionViewModel.Factory

    lateinit var viewModel: IAddSubscriptionViewModel

    /**
     * The cast to MainActivity throws if another activity hosts this fragment. Injection has to
     * come before ViewModelProviders.of because vmFactory is lateinit and is read there.
     */
    override fun injectFragment() {
        (activity as MainActivity).mainComponent.inject(this)
        // Scoping to this fragment returns the same ViewModel instance after recreation, so
        // selections survive a rotation.
        viewModel = ViewModelProviders.of(this, vmFactory)[AddSubscriptionViewModel::class.java]
    }

    override fun getLayoutRes(): Int = R.layout.fragment_add_subscription

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClickListeners()
        observeEvents()
    }

    /**
     * Each pick-list reads the LiveData values at tap time, so a dialog lists only what has loaded
     * by that moment.
     */
    private fun initClickListeners() = with(requireView()) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        findViewById<MaterialButton>(R.id.btn_subscribe).setOnClickListener {
            viewModel.addSubscriptionClick()
        }

        findViewById<AppCompatEditText>(R.id.et_type).setOnClickListener {
            // Before the options load, this list is empty and the dialog opens with no items.
            val availableOptions = viewModel.optionsLD.value?.subscriptions ?: listOf()
            AlertDialog.Builder(requireContext())
                .setItems(availableOptions.map { it.subName }
                    .toTypedArray()) { dialog, which ->
                    viewModel.onTypeSelected(availableOptions[which])
                    dialog.dismiss()

                }
                .show()
        }

        findViewById<AppCompatEditText>(R.id.et_distance).setOnClickListener {
            // If no type is selected or the selected type has no distance list, the tap does
            // nothing.
            viewModel.selectedTypeLD.value?.distance?.let { options ->
                AlertDialog.Builder(requireContext())
                    .setItems(options.map { it.display }
                        .toTypedArray()) { dialog, which ->
                        viewModel.onDistanceSelected(options[which])
                        dialog.dismiss()

                    }
                    .show()
            }
        }

        findViewById<AppCompatEditText>(R.id.et_student).setOnClickListener {
            viewModel.optionsLD.value?.let { options ->
                val students = options.students
                // A null students list makes the tap do nothing, while an empty list still opens a
                // dialog with no entries.
                students?.apply {
                    AlertDialog.Builder(requireContext())
                        .setItems(map { it.firstName + " " + it.lastName }
                            .toTypedArray()) { dialog, which ->
                            viewModel.onStudentSelected(students[which])
                            dialog.dismiss()

                        }
                        .show()
                }
            }
        }

        findViewById<AppCompatEditText>(R.id.et_location).setOnClickListener {
            // A null or empty address list falls through to a message dialog, so the user never
            // sees an empty picker.
            viewModel.addressesLD.value?.takeIf { it.isNotEmpty() }?.let { options ->
                AlertDialog.Builder(requireContext())
                    .setItems(options.map { it.label }
                        .toTypedArray()) { dialog, which ->
                        viewModel.onAddressSelected(options[which])
                        dialog.dismiss()

                    }
                    .show()
            } ?: kotlin.run {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.not_assigned_locations))
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed
     * and requireView stays valid inside them.
     */
    private fun observeEvents() = viewModel.run {
        subscriptionAddProgress.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                if (it) View.VISIBLE else View.GONE
        })

        isCanAddSubscriptionLD.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<MaterialButton>(R.id.btn_subscribe).isEnabled = it
        })

        optionsLD.observe(viewLifecycleOwner, Observer {
            // The whole form stays hidden until the options arrive. A later null hides it again.
            requireView().findViewById<LinearLayout>(R.id.content_container).visibility =
                if (it != null) View.VISIBLE else View.GONE
            val helpText = it?.helpInfo ?: ""
            // The flag-taking fromHtml overload exists from API 24, and older devices use the
            // one-argument form. A null helpInfo becomes an empty string and renders as blank
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.tv_help_info).text =
                    Html.fromHtml(helpText, Html.FROM_HTML_MODE_COMPACT)
            } else {
                requireView().findViewById<TextView>(R.id.tv_help_info).text = Html.fromHtml(helpText)
            }
        })

        selectedTypeLD.observe(viewLifecycleOwner, Observer {
            // A null type resets the field to the select-one prompt and hides the distance input.
            requireView().findViewById<AppCompatEditText>(R.id.et_type)
                .setText(it?.subName ?: getString(R.string.select_one))
            // The distance field is only shown for subscription type 10
            requireView().findViewById<TextInputLayout>(R.id.til_distance).visibility =
                if (it != null && it.subType == 10) View.VISIBLE else View.GONE
        })

        selectedDistanceLD.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatEditText>(R.id.et_distance)
                .setText(it?.display ?: getString(R.string.select_one))
        })

        // The student field shows the first and last name joined by a space, the same format the
        // picker dialog lists.
        selectedStudentLD.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatEditText>(R.id.et_student).setText(
                it?.let { student -> "${student.firstName} ${student.lastName}" } ?: getString(
                    R.string.select_one)
            )
        })

        showAddressField.observe(viewLifecycleOwner, Observer { show ->
            requireView().findViewById<TextInputLayout>(R.id.til_location).visibleOrGone(show)
        })

        // With no address chosen, the field shows the saved-address prompt instead of the generic
        // select-one text.
        selectedAddressLD.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatEditText>(R.id.et_location)
                .setText(it?.label ?: getString(R.string.select_saved_address))
        })

        // contentIfNotHandled hands each result to the observer only once, so re-observing after
        // recreation does not repeat the dialog.
        addSubscriptionResultLD.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { result ->
                when (result) {
                    is Result.Success -> {
                        //Refresh the subscriptions list
                        updateSubscriptions()
                        (activity as BaseActivity).showMessageDialog(result.data, {
                            // Leaving the screen waits for the dialog callback, so the success
                            // message is seen before the form closes.
                            activity?.onBackPressed()
                        }, false)
                    }
                    is Result.Error -> {
                        (activity as BaseActivity).showMessageDialog(
                            result.exception.message.toString())
                    }
                }
            }
        })

        // Each message appears as a single toast, consumed once like the submit result.
        messageEvents.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Finds the list fragment by the tag "SubscriptionsFragment". If it is missing, is another
     * type, or has a null viewModel, nothing is refetched. Any exception is caught so that the
     * success dialog still appears.
     */
    private fun updateSubscriptions() {
        try {
            (activity?.supportFragmentManager?.findFragmentByTag("SubscriptionsFragment") as? SubscriptionsFragment)?.viewModel?.fetchSubscriptions()
        } catch (ignored: Exception) {
        }
    }
}
