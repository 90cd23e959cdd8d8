package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.UserResponse
import com.evbenex.nft.domain.models.User

/**
 * A missing coId or parentId becomes -1, and missing text fields become "".
 */
fun UserResponse.toEntity(): User {
    return User(
        coId ?: -1,
        parentId ?: -1,
        email ?: "",
        firstName ?: "",
        lastName ?: ""
    )
}
