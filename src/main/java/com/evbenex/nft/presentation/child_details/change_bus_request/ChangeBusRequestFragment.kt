/*
 * Shows a form for asking that a student ride a different bus or be picked up by a parent, and
 * sends the filled-in request to the view model. The student's name and id travel in the fragment
 * arguments set by newInstance; injectFragment must set the lateinit viewModel before
 * onViewCreated uses it. Clicks go to the view model, and LiveData observers in observeEvents
 * write its state back into the views, showing dialogs only when an event's contentIfNotHandled
 * yields content. The submit button joins LiveData values with the text typed into the address
 * fields and passes them all to changeBus.
 */
package com.evbenex.nft.presentation.child_details.change_bus_request

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.evbenex.nft.R
import com.evbenex.nft.presentation.base.BaseFragment
import com.evbenex.nft.presentation.child_details.StudentDetailActivity
import com.evbenex.nft.utils.gone
import com.evbenex.nft.utils.toRequestDateString
import com.evbenex.nft.utils.visible
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import javax.inject.Inject

class ChangeBusRequestFragment : BaseFragment() {

    @Inject
    lateinit var vmFactory: ChangeBusRequestViewModel.Factory
    /**
     * Typed as the interface but filled with the ChangeBusRequestViewModel created in
     * injectFragment; any access before that throws.
     */
    lateinit var viewModel: IChangeBusRequestViewModel

    /**
     * Shared by both date listeners; only year, month and day are overwritten on each pick, so the
     * time of day stays as it was when the fragment was created.
     */
    private val helpCalendar = Calendar.getInstance()

    companion object {
        private const val KEY_STUDENT_NAME = "key_student_name"
        private const val KEY_STUDENT_ID = "key_student_id"

        // Storing the values in arguments lets the framework restore them when it recreates the
        // fragment.
        fun newInstance(studentName: String, studentId: Int) = ChangeBusRequestFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_STUDENT_NAME, studentName)
                putInt(KEY_STUDENT_ID, studentId)
            }
        }
    }


    private fun getStudentName() = arguments?.getString(KEY_STUDENT_NAME) ?: ""
    /**
     * Gives -1 when there are no arguments or no id, and that -1 then goes to loadSettings and
     * into the submitted id list.
     */
    private fun getStudentId() = arguments?.getInt(KEY_STUDENT_ID, -1) ?: -1

    /**
     * The cast throws if the host is not StudentDetailActivity; injection must finish first
     * because vmFactory is lateinit and is read on the next line.
     */
    override fun injectFragment() {
        (activity as StudentDetailActivity).detailsComponent.inject(this)
        // Scoped to this fragment, so the same view model instance is returned for the fragment's
        // lifetime.
        viewModel = ViewModelProviders.of(this, vmFactory)
            .get(ChangeBusRequestViewModel::class.java)
    }

    override fun getLayoutRes() = R.layout.fragment_change_bus_request

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadSettings(getStudentId())

        viewModel.loadChildrenList()

        setupToolbar(activity as? AppCompatActivity)
        observeEvents()

        requireView().findViewById<TextView>(R.id.tv_multi_day).setOnClickListener {
            viewModel.onMultiDayClick()
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_parent_pickup).setOnClickListener {
            viewModel.onSelectParentPickupClick()
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_select_saved_address).setOnClickListener {
            viewModel.onSaveAddressClick()
        }
        // Any checked id other than rb_yes, including -1 when the group is cleared, is reported as
        // "not known".
        requireView().findViewById<RadioGroup>(R.id.isKnowRadioGroup)?.let {
            it.setOnCheckedChangeListener { _, checkedId ->
                viewModel.onChangeStudentKnow(checkedId == com.nft.parent_View.R.id.rb_yes)
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.et_dateOfRide_1).setOnClickListener {
            showDatePickerDialog(DatePickerDialog.OnDateSetListener { _, year, month, day ->
                helpCalendar[YEAR] = year
                helpCalendar[MONTH] = month
                helpCalendar[DATE] = day
                viewModel.onDateOfRide1Selected(helpCalendar.toRequestDateString())
            })
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_dateOfRide_2).setOnClickListener {
            showDatePickerDialog(DatePickerDialog.OnDateSetListener { _, year, month, day ->
                helpCalendar[YEAR] = year
                helpCalendar[MONTH] = month
                helpCalendar[DATE] = day
                viewModel.onDateOfRide2Selected(helpCalendar.toRequestDateString())
            })
        }

        requireView().findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener {
            // The current student is always added last as a string: with "12" selected and student
            // 7, the list is ["12", "7"]; with nothing selected it is just ["7"].
            val ccIds = (viewModel.selectedChildrenIds.value?.toList() ?: listOf()) + getStudentId().toString()
            val dateOfRide1 = viewModel.dateOfRide1LD.value ?: ""
            // Unlike the first date, this stays null when no second date was picked.
            val dateOfRide2 = viewModel.dateOfRide2LD.value
            val pickupOrBus = viewModel.parentPickupOrBusLD.value?.value
            // A null value counts as 0.
            val isStudentKnow = if (viewModel.isStudentKnowLD.value == true) 1 else 0
            // Value "1" means no address is sent, so the address fields are reported as "NA"
            val isParentPickup = viewModel.parentPickupOrBusLD.value?.value == "1"
            // The text is read from the fields, so edits made after choosing a saved address are
            // what is sent; a missing view gives "".
            val address = if (isParentPickup) "NA" else requireView().findViewById<AppCompatEditText>(R.id.et_address_and_or_business_name)?.text?.toString() ?: ""
            val city = if (viewModel.parentPickupOrBusLD.value?.value == "1") "NA" else requireView().findViewById<AppCompatEditText>(R.id.et_city).text?.toString() ?: ""
            val state = if (viewModel.parentPickupOrBusLD.value?.value == "1") "NA" else requireView().findViewById<AppCompatEditText>(R.id.et_state)?.text?.toString() ?: ""
            val zipCode = if (viewModel.parentPickupOrBusLD.value?.value == "1") "NA" else requireView().findViewById<AppCompatEditText>(R.id.et_zipCode)?.text?.toString() ?: ""
            val notes = requireView().findViewById<AppCompatEditText>(R.id.et_notes)?.text?.toString() ?: ""
            // Comes only from a chosen saved address, so it is null when the address was typed by
            // hand.
            val latLon = viewModel.savedAddressLD.value?.latLon
            viewModel.changeBus(ccIds, dateOfRide1, dateOfRide2, pickupOrBus, isStudentKnow, address, city, state, zipCode, notes, latLon)
        }
    }

    private fun setupToolbar(activity: AppCompatActivity?) {
        activity?.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setTitle(getString(R.string.change_bus_for_s, getStudentName()))
    }

    private fun observeEvents() {
        // Showing the second date field hides the multi-day link; switching back does not clear
        // dateOfRide2LD.
        viewModel.isMultiDayLD.observe(viewLifecycleOwner, { isMultiDay ->
            if (isMultiDay) {
                requireView().findViewById<TextInputLayout>(R.id.til_dateOfRide_2).visible()
                requireView().findViewById<TextView>(R.id.tv_multi_day).gone()
            } else {
                requireView().findViewById<TextInputLayout>(R.id.til_dateOfRide_2).gone()
                requireView().findViewById<TextView>(R.id.tv_multi_day).visible()
            }
        })
        viewModel.dateOfRide1LD.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatEditText>(R.id.et_dateOfRide_1).setText(it ?: "")
        })
        viewModel.dateOfRide2LD.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatEditText>(R.id.et_dateOfRide_2).setText(it ?: "")
        })
        // No selection shows the placeholder in gray and keeps the address region visible; only
        // the value "1" hides it.
        viewModel.parentPickupOrBusLD.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatEditText>(R.id.et_parent_pickup).setText(it?.display
                ?: getString(R.string.select_parent_pickup_or_different_bus))

            requireView().findViewById<AppCompatEditText>(R.id.et_parent_pickup)
                .setTextColor(if (it == null) Color.GRAY else Color.BLACK)

            changeAddressRegionVisibility(isNeedHide = if (it == null) false else it.value == "1")
        })
        viewModel.showParentPickupOrBus.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let { itemList ->
                AlertDialog.Builder(requireContext())
                    .setItems(itemList.map { busId -> busId.display }.toTypedArray()) { dialog, which ->
                        viewModel.onParentPickupSelected(itemList[which])
                        dialog.dismiss()
                    }
                    .show()
            }
        })
        // Picking a saved address overwrites all four address fields; clearing it (null) empties
        // them.
        viewModel.savedAddressLD.observe(viewLifecycleOwner, { autoAddress ->
            requireView().findViewById<AppCompatEditText>(R.id.et_select_saved_address)?.setText(autoAddress?.label
                ?: getString(R.string.select_saved_address))
            requireView().findViewById<AppCompatEditText>(R.id.et_address_and_or_business_name)?.setText(autoAddress?.address ?: "")
            requireView().findViewById<AppCompatEditText>(R.id.et_city)?.setText(autoAddress?.city ?: "")
            requireView().findViewById<AppCompatEditText>(R.id.et_state)?.setText(autoAddress?.state ?: "")
            requireView().findViewById<AppCompatEditText>(R.id.et_zipCode)?.setText(autoAddress?.zip ?: "")
        })
        viewModel.showSavedAddress.observe(viewLifecycleOwner, {
            // Entries are shifted by one: tapping index 0 sends null, index 2 sends itemList[1];
            // the dialog cannot be cancelled, so an entry must be tapped.
            it?.contentIfNotHandled?.let { itemList ->
                // The first item clears the selected address
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setItems(listOf(getString(R.string.select_saved_address)).plus(itemList.map { it.label }).toTypedArray()) { dialog, which ->
                        viewModel.onSavedAddressSelected(
                            if (which == 0) null else itemList[which - 1]
                        )
                        dialog.dismiss()
                    }
                    .show()
            }
        })
        viewModel.selectedChildrenIds.observe(viewLifecycleOwner, {
            if (it != null) {
                val itemsContainer = requireView().findViewById<LinearLayout>(R.id.list_students_in_household)
                // A row is checked when its tag, the student id set when the row was built, is in
                // the selected set.
                itemsContainer.children.iterator().forEach { view ->
                    view.findViewById<CheckedTextView>(android.R.id.text1).isChecked = it.contains(view.tag)
                }
            }
        })
        viewModel.childrenList.observe(viewLifecycleOwner, { allChildren ->
            val childrenList = allChildren.filter { child -> child.studentId.toInt() != getStudentId() }
            requireView().findViewById<LinearLayout>(R.id.region_students_in_household).visibility = if (childrenList.isNotEmpty()) VISIBLE else GONE
            childrenList.forEach {
                // The parent is passed only for layout parameters; with false, the row is attached
                // by the addView call below, into the inner list rather than the region.
                val itemView = layoutInflater.inflate(
                    android.R.layout.simple_list_item_multiple_choice,
                    requireView().findViewById(R.id.region_students_in_household), false
                )
                itemView.tag = it.studentId
                itemView.setOnClickListener { _ ->
                    viewModel.onStudentSelected(it)
                }
                val tvView = itemView.findViewById<CheckedTextView>(android.R.id.text1)
                tvView.text = it.displayName
                tvView.isChecked = false
                // Removes the start and end padding of the stock list item so the text lines up
                // with the container.
                tvView.setPaddingRelative(0, tvView.paddingTop, 0, tvView.paddingBottom)
                tvView.setTextColor(ColorStateList.valueOf(Color.BLACK))
                requireView().findViewById<LinearLayout>(R.id.list_students_in_household).addView(itemView)
            }
            requireView().findViewById<LinearLayout>(R.id.list_students_in_household).requestLayout()
        })

        // Only the button not already checked is set, because setting it fires the group listener
        // and sends the same value back to the view model.
        viewModel.isStudentKnowLD.observe(viewLifecycleOwner, {
            if (it && requireView().findViewById<RadioButton>(R.id.rb_yes).isChecked.not()) {
                requireView().findViewById<RadioButton>(R.id.rb_yes).isChecked = true
                return@observe
            }
            if (it.not() && requireView().findViewById<RadioButton>(R.id.rb_no).isChecked.not()) {
                requireView().findViewById<RadioButton>(R.id.rb_no).isChecked = true
            }
        })
        viewModel.changeBusProgress.observe(viewLifecycleOwner, {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (it) VISIBLE else GONE
        })
        // The pair holds the message and whether the screen closes after OK.
        viewModel.resultDialogLD.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let { contentPair ->
                AlertDialog.Builder(requireContext())
                    .setMessage(contentPair.first)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        if (contentPair.second) {
                            activity?.onBackPressed()
                        }
                    }
                    .show()
            }
        })
    }

    private fun changeAddressRegionVisibility(isNeedHide: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.region_address).visibility = if (isNeedHide) GONE else VISIBLE
    }

    private fun showDatePickerDialog(onSelectListener: DatePickerDialog.OnDateSetListener) {
        // A fresh calendar, so the picker always opens on today rather than on the last picked
        // date.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            onSelectListener,
            calendar.get(YEAR),
            calendar.get(MONTH),
            calendar.get(DAY_OF_MONTH)
        )

        // Only dates from today up to 30 days ahead can be picked
        dialog.datePicker.apply {
            // minDate must be read before add() moves the same calendar forward: opened on 1 May,
            // the range runs from now to 31 May.
            minDate = calendar.timeInMillis
            calendar.add(DATE, 30)
            maxDate = calendar.timeInMillis
        }

        dialog.show()
    }
}
