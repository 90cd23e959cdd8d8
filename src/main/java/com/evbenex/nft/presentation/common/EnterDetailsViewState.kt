package com.evbenex.nft.presentation.common

/**
 * Sealed root of these view states, so a when over them can be exhaustive.
 */
sealed class EnterDetailsViewState
