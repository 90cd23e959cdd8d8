@file:JvmName("StudentDetailsViewModelKt")

package com.evbenex.nft.presentation.child_details

/**
 * Delay in milliseconds before an auto-refresh: 60_000 ms is one minute.
 */
const val REFRESH_DELAY = 60_000L
