package com.evbenex.nft.domain.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so a picked campus can travel back in an Intent extra.
 */
@Parcelize
data class Campus(
    val id: Int,
    val name: String
) : Parcelable
