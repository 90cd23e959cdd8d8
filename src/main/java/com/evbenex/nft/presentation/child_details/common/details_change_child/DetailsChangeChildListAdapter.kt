/*
 * Shows a list of DetailChange records in a RecyclerView, inflating one row per item and filling
 * its text fields from that item. A location icon appears only when the item has coordinates.
 * Tapping the icon opens a dialog with a static map image, loaded by Glide from a URL built around
 * those coordinates. The adapter reads the list passed to its constructor and keeps no other
 * state.
 */
package com.evbenex.nft.presentation.child_details.common.details_change_child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.student_details.DetailChange
import kotlinx.android.synthetic.main.list_item_detail_change.view.*

class DetailsChangeChildListAdapter(
    private val items: List<DetailChange>
) : RecyclerView.Adapter<DetailsChangeChildListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_detail_change, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: DetailChange) {
            itemView.tv_date.text = item.date
            itemView.tv_route.text = item.route
            itemView.tv_type.text = item.address
            itemView.tv_status.text = item.status
            itemView.tv_request_by.text = item.subBy
            // Holders are recycled, so both branches set the visibility and the click listener;
            // otherwise a row reused for an item with no coordinates would keep the previous
            // item's icon and listener.
            if (item.latLon.isNotEmpty()) {
                itemView.imv_location.visibility = View.VISIBLE
                itemView.imv_location.setOnClickListener {
                    showLocationAlert(item.latLon)
                }
            } else {
                itemView.imv_location.visibility = View.GONE
                itemView.imv_location.setOnClickListener(null)
            }

        }

        private fun showLocationAlert(latLon: String) {
            // latLon goes into the query unchanged, as both the map center and the marker
            // position.
            val urlString =
                "https://maps.googleapis.com/maps/api/staticmap?scale=5&size=575x400&maptype=roadmap&format=png&visual_refresh=true&zoom=16&center=$latLon&markers=$latLon&key=YOUR_GOOGLE_MAPS_API_KEY"

            val inflater = LayoutInflater.from(itemView.context)
            // No parent is passed because the dialog supplies its own container for the view.
            val imgEntryView = inflater.inflate(R.layout.popup_location, null)
            val image = imgEntryView.findViewById<ImageView>(com.nft.parent_View.R.id.imv_location)
            Glide.with(itemView.context).load(urlString).into(image)
            // The OK button only dismisses the dialog and has no other effect.
            val dialog = AlertDialog.Builder(itemView.context).setView(imgEntryView)
            dialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ -> dialog.dismiss() }
            dialog.show()
        }
    }
}
