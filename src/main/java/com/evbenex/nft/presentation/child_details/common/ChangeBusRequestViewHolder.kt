/*
 * Shows the change-bus-request button row and forwards each tap to the callback given by the
 * adapter.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.View

import com.google.android.material.button.MaterialButton
import com.evbenex.nft.R

class ChangeBusRequestViewHolder (
    val view: View,
    private val onChangeBusRequest: () -> Unit
) : BaseStudentDetailViewHolder(view) {

    /**
     * Setting the listener replaces any earlier one, so rebinding never stacks callbacks.
     */
    fun bind() {
        itemView.findViewById<MaterialButton>(R.id.btn_change_bus_request).setOnClickListener {
            onChangeBusRequest.invoke()
        }
    }
}
