/*
 * An info message whose date is kept as text, ready for display.
 */
package com.evbenex.nft.domain.models.info_message

data class Message(
    val text: String,
    val date: String
)
