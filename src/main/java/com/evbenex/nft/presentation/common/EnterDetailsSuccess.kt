package com.evbenex.nft.presentation.common

/**
 * Success view state; a singleton because it carries no data.
 */
object EnterDetailsSuccess : EnterDetailsViewState()
