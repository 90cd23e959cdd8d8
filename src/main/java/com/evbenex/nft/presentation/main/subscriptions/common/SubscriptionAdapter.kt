/*
 * Shows subscriptions in a list and passes delete and edit actions back to the screen that owns
 * the adapter. That screen pushes a full new list through setItems, which diffs it against the
 * current list so that only changed rows are refreshed. Each row is bound from its Subscription by
 * the inner view holder. Delete asks for confirmation in a dialog before calling the remove
 * callback, while edit calls its callback at once.
 */
package com.evbenex.nft.presentation.main.subscriptions.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.change_bus_request.Subscription
import com.evbenex.nft.utils.gone
import com.evbenex.nft.utils.visible

/**
 * Both callbacks get the Subscription bound to the row that was tapped.
 */
class SubscriptionAdapter(
    private val removeClickListener: (Subscription) -> Unit,
    private val editClickListener: (Subscription) -> Unit
) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    /**
     * Holds the adapter's own copy of the list, so a caller changing its list later does not
     * change what is shown.
     */
    private val subscriptions = mutableListOf<Subscription>()

    fun setItems(items: List<Subscription>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = subscriptions.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by id, so a subscription whose fields changed is redrawn in
                // place rather than removed and inserted.
                return subscriptions[oldItemPosition].id == items[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Uses equals, so any field difference between the old and new item rebinds the
                // row.
                return subscriptions[oldItemPosition] == items[newItemPosition]
            }
        })
        subscriptions.clear()
        subscriptions.addAll(items)
        // Runs after the list is replaced, so rows rebound by the dispatch read the new items.
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return subscriptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_subscription, parent, false)
        return SubscriptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(subscriptions[position])
    }

    inner class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every optional view gets its visibility set in both branches, because a recycled holder
         * may still show the state of the row it held before.
         */
        fun bind(item: Subscription) = with(itemView) {
            findViewById<TextView>(R.id.tv_type).text = item.subName
            findViewById<TextView>(R.id.tv_student).text = item.studentName

            // Only this subType shows distance, location and the edit icon; every other value
            // hides all five.
            if (item.subType == 10) {
                findViewById<TextView>(R.id.tv_distance).visible()
                findViewById<TextView>(R.id.tv_distance_lb).visible()
                findViewById<AppCompatImageView>(R.id.imv_edit).visible()
                findViewById<TextView>(R.id.tv_location_lb).visible()
                findViewById<TextView>(R.id.tv_location).visible()
                // distance is given in meters, shown in miles
                findViewById<TextView>(R.id.tv_distance).text =
                    "${String.format("%.2f", item.distance.toFloat() / 1609)} miles"

                findViewById<TextView>(R.id.tv_location).text = item.label
            } else {
                findViewById<AppCompatImageView>(R.id.imv_edit).gone()
                findViewById<TextView>(R.id.tv_distance).gone()
                findViewById<TextView>(R.id.tv_distance_lb).gone()
                findViewById<TextView>(R.id.tv_location_lb).gone()
                findViewById<TextView>(R.id.tv_location).gone()
            }
            findViewById<AppCompatImageView>(R.id.imv_delete).setOnClickListener {
                onRemoveSubscription(item)
            }
            // The listener is attached on every bind, but the icon can only be tapped while it is
            // visible.
            findViewById<AppCompatImageView>(R.id.imv_edit).setOnClickListener {
                editClickListener(item)
            }
        }

        /**
         * The remove callback runs only on the positive button; cancel just closes the dialog.
         */
        private fun onRemoveSubscription(item: Subscription) {
            val builder = AlertDialog.Builder(itemView.context)
                .setMessage(itemView.context.getString(R.string.are_your_shure_delete_subscription))

            builder.setPositiveButton(android.R.string.yes) { dialog, _ ->
                removeClickListener(item)
                dialog.dismiss()
            }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
