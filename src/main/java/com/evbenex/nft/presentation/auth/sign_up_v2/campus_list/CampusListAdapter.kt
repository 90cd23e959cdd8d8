/*
 * Shows campus names as text rows and reports a tapped row's campus through the click callback.
 * The row whose campus equals the current value of selectedCampus is drawn in the dark primary
 * colour, and every other row is drawn in black. The selection is only read when a row is bound,
 * so a change to selectedCampus recolours rows only once they are bound again, for example after
 * setItems or scrolling.
 */
package com.evbenex.nft.presentation.auth.sign_up_v2.campus_list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.evbenex.nft.R
import com.evbenex.nft.domain.models.Campus
import kotlinx.android.synthetic.main.list_item_text.view.*

class CampusListAdapter(
    private val selectedCampus: LiveData<out Campus?>,
    private val selectCampusClickListener: (Campus) -> Unit
) : RecyclerView.Adapter<CampusListAdapter.ViewHolder>() {
    // The adapter's own list: setItems copies the given items into it, so later changes to the
    // caller's list are not shown until setItems is called again.
    private val displayList = mutableListOf<Campus>()

    fun setItems(items: List<Campus>) {
        displayList.clear()
        displayList.addAll(items)
        // Every row is rebound, which is also when each row's highlight colour is recomputed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_text, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = displayList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = displayList[position]
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(campus: Campus) = with(itemView) {
            tv_title.text = campus.name
            // The match uses equals, so a different instance that compares equal is highlighted,
            // and a null selection highlights no row.
            if (selectedCampus.value == campus)
                tv_title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            else
                tv_title.setTextColor(Color.BLACK)

            // The listener is set again on each bind so that a recycled view reports the campus it
            // currently shows, not the one it showed before.
            campusRoot.setOnClickListener { selectCampusClickListener(campus) }
        }
    }
}
