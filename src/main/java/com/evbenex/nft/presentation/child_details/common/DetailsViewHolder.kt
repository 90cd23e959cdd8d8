/*
 * Binds the main details row, a nested RecyclerView whose DetailsChildListAdapter shows the
 * already filtered details, separated by a vertical divider.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evbenex.nft.R
import com.evbenex.nft.presentation.child_details.common.details_child.DetailsChildListAdapter

class DetailsViewHolder(
    view: View
) : BaseStudentDetailViewHolder(view) {

    /**
     * One instance per holder, so that a rebind can remove exactly the decoration it added
     * earlier; a null drawable leaves the default divider in place.
     */
    private val divider = DividerItemDecoration(
        view.context,
        DividerItemDecoration.VERTICAL
    ).apply {
        ContextCompat.getDrawable(view.context, R.drawable.divider)?.let(::setDrawable)
    }

    fun bind(item: StudentDetailsListItem.Details) {
        itemView.run {
            // A new child adapter is set on each bind.
            findViewById<RecyclerView>(R.id.rv_details).adapter =
                DetailsChildListAdapter(item.details)
            // Removing first means repeated binds leave exactly one divider decoration.
            findViewById<RecyclerView>(R.id.rv_details).removeItemDecoration(divider)
            findViewById<RecyclerView>(R.id.rv_details).addItemDecoration(divider)
        }
    }
}
