/*
 * A labelled proximity location, identified by its string proxId.
 */
package com.evbenex.nft.domain.models

data class ProxLocation(
    val label: String,
    val proxId: String
)
