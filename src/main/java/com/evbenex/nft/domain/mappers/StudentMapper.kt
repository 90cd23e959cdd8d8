/*
 * Maps a student response to Student. A missing studentId becomes "" because it is text here,
 * while a missing tagId becomes -1.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.StudentResponse
import com.evbenex.nft.domain.models.Student

fun StudentResponse.toEntity(): Student {
    return Student(
        studentId ?: "",
        firstName ?: "",
        lastName ?: "",
        tagId ?: -1
    )
}
