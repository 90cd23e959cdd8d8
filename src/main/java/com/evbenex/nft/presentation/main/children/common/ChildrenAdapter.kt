/*
 * Shows students as rows of text and reports the tapped student to a callback given at
 * construction. updateItems swaps the whole backing list and dispatches a DiffUtil result computed
 * between the old and new lists. Because no item is matched across the two lists, the dispatched
 * updates remove the old rows and insert the new ones.
 */
package com.evbenex.nft.presentation.main.children.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.Student

class ChildrenAdapter(
    private val onItemClickListener: (Student) -> Unit,
) : RecyclerView.Adapter<ChildrenAdapter.ChildrenViewHolder>() {

    /**
     * Only updateItems changes this list, so item count and positions follow the last list passed
     * in.
     */
    private var items: MutableList<Student> = mutableListOf()

    fun updateItems(newItems: List<Student>) {
        // The diff is computed before items is cleared, because the callback reads the old size
        // from items.
        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size

                override fun getNewListSize() = newItems.size

                // Every item is treated as changed, so the whole list is rebound
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

            }
        )
        items.clear()
        items.addAll(newItems)
        // Dispatched after the swap, so RecyclerView asks for counts and bindings against the new
        // contents.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildrenViewHolder =
        ChildrenViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_text,
                parent,
                false
            )
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChildrenViewHolder, position: Int) =
        holder.bind(items[position])

    inner class ChildrenViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: Student) {
            // Needs list_item_text to contain a TextView with id tv_title; the lookup runs on
            // every bind.
            view.findViewById<TextView>(R.id.tv_title).text = item.displayName

            // The listener captures this bind's item, so a recycled holder reports the student it
            // currently shows.
            view.setOnClickListener { onItemClickListener.invoke(item) }
        }
    }
}
