/*
 * Groups the students, the subscription types with their distance choices, and the help text
 * returned together by getAddSubscriptionOptions.
 */
package com.evbenex.nft.domain.dto

data class AddSubscriptionOptionsDTO(
    val students: List<Student>,
    val subscriptions: List<Type>,
    val helpInfo: String
) {
    data class Student(
        val id: Int,
        val firstName: String,
        val lastName: String
    )

    data class Type(
        val id: Int,
        val subType: Int,
        val subName: String,
        val distance: List<Distance>
    ) {
        /**
         * Pairs a numeric distance value with its display label.
         */
        data class Distance(
            val value: Float,
            val display: String
        )
    }
}
