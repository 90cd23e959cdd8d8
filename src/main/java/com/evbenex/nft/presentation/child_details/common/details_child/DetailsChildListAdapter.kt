/*
 * Binds a list of Detail records to rows that show a formatted time, the bus name and a
 * description. An info icon appears only when the item has an alert message, and tapping it shows
 * that message in a dialog with an OK button. Like the change adapter, it only reads the
 * constructor's list and holds no other state.
 */
package com.evbenex.nft.presentation.child_details.common.details_child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.evbenex.nft.R
import com.evbenex.nft.domain.models.student_details.Detail
import com.evbenex.nft.utils.fromUtcToDetailsTimeDisplayString
import kotlinx.android.synthetic.main.list_item_detail.view.*

class DetailsChildListAdapter(
    private val items: List<Detail>
) : RecyclerView.Adapter<DetailsChildListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_detail, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Detail) {
            // dateTime is converted from UTC by an extension function before it is shown.
            itemView.tv_date_time.text = item.dateTime.fromUtcToDetailsTimeDisplayString()
            itemView.tv_bus.text = item.busName
            itemView.tv_type.text = item.description
            // Both branches reset the icon and its listener, so a recycled row never keeps an
            // earlier item's alert.
            if (item.alertMessage.isNotEmpty()) {
                itemView.imv_info.visibility = View.VISIBLE
                itemView.imv_info.setOnClickListener {
                    // The lambda captures the item from this bind call, so the dialog always shows
                    // the message of the item currently bound.
                    val dialog = AlertDialog.Builder(itemView.context).setMessage(item.alertMessage)
                    dialog.setPositiveButton(
                        android.R.string.ok
                    ) { dialog, _ -> dialog.dismiss() }
                    dialog.show()
                }
            } else {
                itemView.imv_info.visibility = View.GONE
                itemView.imv_info.setOnClickListener(null)
            }

        }
    }
}
