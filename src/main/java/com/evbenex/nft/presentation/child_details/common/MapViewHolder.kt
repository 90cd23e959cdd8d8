/*
 * Loads the map image from the item's URL with Glide, showing a spinning progress drawable as the
 * placeholder until the image arrives and then cross-fading to it.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.evbenex.nft.R

class MapViewHolder(
    view: View
) : BaseStudentDetailViewHolder(view) {

    fun bind(item: StudentDetailsListItem.Map) {
        // A fresh spinner is made on each bind, with a 5 px stroke and a 30 px radius; it must be
        // started, or it stays still.
        val circularProgressDrawable = CircularProgressDrawable(itemView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        itemView.run {
            // Glide.with on the item view ties the request to the view's host, and loading into
            // the same image view replaces an earlier request when the holder is rebound.
            Glide.with(this)
                .load(item.mapUrl)
                .placeholder(circularProgressDrawable)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(findViewById<AppCompatImageView>(R.id.imv_map))
        }
    }
}
