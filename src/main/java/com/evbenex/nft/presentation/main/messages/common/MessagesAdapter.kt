/*
 * Shows info messages in a RecyclerView, one list_item_message row per message with its date and
 * text. ListAdapter diffs each submitted list against the old one on a background thread and
 * updates only the rows that changed.
 */
package com.evbenex.nft.presentation.main.messages.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.info_message.Message

class MessagesAdapter : ListAdapter<Message, MessagesAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_message, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Message) {
            // Views are looked up again on every bind, since the holder caches no references.
            itemView.findViewById<TextView>(R.id.tv_date).text = item.date
            itemView.findViewById<TextView>(R.id.tv_message).text = item.text
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Message>() {
            // Identity is full equality, so a message whose text or date changes counts as a
            // removed item plus an inserted one rather than an in-place update.
            override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }
    }
}
