/*
 * Common base type for every view holder that StudentDetailsAdapter creates.
 */
package com.evbenex.nft.presentation.child_details.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseStudentDetailViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
