/*
 * A student; displayName joins first and last name with one space.
 */
package com.evbenex.nft.domain.models

data class Student(
    val studentId: String,
    val firstName: String,
    val lastName: String,
    val tagId: Int
) {
    val displayName: String get() = "$firstName $lastName"
}
