/*
 * Shows the delete-student button and asks for confirmation in an AlertDialog before the adapter's
 * delete callback runs; choosing cancel only closes the dialog.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.button.MaterialButton
import com.evbenex.nft.R

class DeleteStudentViewHolder (
    val view: View,
    private val onDeleteStudentClick: () -> Unit
) : BaseStudentDetailViewHolder(view) {

    fun bind() {
        itemView.findViewById<MaterialButton>(R.id.btn_delete_student).setOnClickListener {
            // A new dialog is built on every tap from the item view's context, so nothing is kept
            // between taps.
            AlertDialog.Builder(itemView.context)
                .setMessage(itemView.context.getString(R.string.are_your_shure_remove_student))
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    onDeleteStudentClick.invoke()
                    // The delete callback runs before dismissal, and only from the positive
                    // button.
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
