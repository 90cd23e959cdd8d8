/*
 * The signed-in parent, with coId, parentId and name fields.
 */
package com.evbenex.nft.domain.models

data class User(
    val coId: Int,
    val parentId: Int,
    val email: String,
    val firstName: String,
    val lastName: String
)
