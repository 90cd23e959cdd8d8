package com.evbenex.nft.presentation.common

/**
 * Failure view state that carries the error text as a string.
 */
data class EnterDetailsError(val error: String) : EnterDetailsViewState()
