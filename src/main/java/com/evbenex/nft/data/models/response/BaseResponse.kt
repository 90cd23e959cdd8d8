/*
 * Gives subclasses the result and message strings read from each reply.
 */
package com.evbenex.nft.data.models.response

open class BaseResponse {
    val result: String? = null
    val message: String? = null
}
