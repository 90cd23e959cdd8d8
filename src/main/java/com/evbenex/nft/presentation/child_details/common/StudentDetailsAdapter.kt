/*
 * Drives the student details list. setupDetails turns a StudentDetails into ordered
 * StudentDetailsListItem rows, and getItemViewType reads each row's viewType. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands that holder its row. The button rows
 * receive the constructor callbacks.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evbenex.nft.R
import com.evbenex.nft.domain.models.student_details.StudentDetails

class StudentDetailsAdapter(
    private val isCanChangeBusRequest: Boolean,
    private val onChangeBusRequest: () -> Unit,
    private val onDeleteStudentClick: () -> Unit
) : RecyclerView.Adapter<BaseStudentDetailViewHolder>() {

    /**
     * View type codes that StudentDetailsListItem subclasses pass up; onCreateViewHolder must
     * handle every code in use.
     */
    companion object {
        const val VT_DETAILS = 0
        const val VT_DETAILS_CHANGE = 1
        const val VT_MAP = 3
        const val VT_CHANGE_BUS_REQUEST = 4
        const val VT_DELETE_STUDENT = 5
    }

    /**
     * Row model, changed only by setupDetails.
     */
    private val items = mutableListOf<StudentDetailsListItem>()

    /**
     * Rebuilds the rows in a fixed order: details, map, optional bus-request button, optional
     * change list, delete button. With the flag false and no change details, three rows result;
     * with both present, five.
     */
    fun setupDetails(details: StudentDetails) {
        items.clear()
        // Entries failing isValid are dropped, but the details row is added even if none remain.
        items.add(StudentDetailsListItem.Details(details.details.filter { it.isValid() }))
        items.add(StudentDetailsListItem.Map(details.mapUrl))
        if (isCanChangeBusRequest) {
            items.add(StudentDetailsListItem.ChangeBusRequest())
        }
        if (details.changeDetails.isNotEmpty()) {
            items.add(StudentDetailsListItem.DetailsChange(details.changeDetails))
        }
        items.add(StudentDetailsListItem.DeleteStudent())
        // Whole-list refresh, since any row may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStudentDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any code not listed below throws NoSuchElementException.
        return when(viewType) {
            VT_DETAILS -> DetailsViewHolder(
                inflater.inflate(R.layout.view_holder_details, parent, false)
            )
            VT_DETAILS_CHANGE -> DetailsChangeViewHolder(
                inflater.inflate(R.layout.view_holder_details_change, parent, false)
            )
            VT_MAP -> MapViewHolder(
                inflater.inflate(R.layout.view_holder_map, parent, false)
            )
            VT_CHANGE_BUS_REQUEST -> ChangeBusRequestViewHolder(
                inflater.inflate(R.layout.list_item_change_bus_request, parent, false), onChangeBusRequest
            )
            VT_DELETE_STUDENT -> DeleteStudentViewHolder(
                inflater.inflate(R.layout.list_item_delete_student, parent, false), onDeleteStudentClick
            )
            else -> throw NoSuchElementException()
        }
    }

    override fun onBindViewHolder(holder: BaseStudentDetailViewHolder, position: Int) {
        // The casts hold because each holder was created from its row's viewType; the two button
        // holders need no row data.
        when(holder) {
            is DetailsViewHolder -> holder.bind(items[position] as StudentDetailsListItem.Details)
            is DetailsChangeViewHolder -> holder.bind(items[position] as StudentDetailsListItem.DetailsChange)
            is MapViewHolder -> holder.bind(items[position] as StudentDetailsListItem.Map)
            is ChangeBusRequestViewHolder -> holder.bind()
            is DeleteStudentViewHolder -> holder.bind()
        }
    }
}
