/*
 * One selectable bus entry: a value string paired with its display text.
 */
package com.evbenex.nft.data.models.response

class BusIdResponse {
    val value: String? = null
    val display: String? = null
}
