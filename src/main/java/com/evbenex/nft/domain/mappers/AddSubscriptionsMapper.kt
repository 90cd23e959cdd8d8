/*
 * Converts a subscription-options response into its DTO by walking down through students,
 * subscription types and each type's distances. Every nullable field gets a default, so the DTO
 * holds no nulls: -1 for numbers, "" for text and empty lists for lists.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.AddSubscriptionOptionsResponse
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO

fun AddSubscriptionOptionsResponse.toEntity(): AddSubscriptionOptionsDTO {
    // Each local shadows the receiver property of the same name, but its initializer still reads
    // the property, so a null list becomes an empty list.
    val student = student?.map { it.toEntity() } ?: emptyList()
    val subscription = subscription?.map { it.toEntity() } ?: emptyList()
    val help = helpInfo ?: ""

    return AddSubscriptionOptionsDTO(
        student,
        subscription,
        help
    )
}

fun AddSubscriptionOptionsResponse.StudentResponse.toEntity(): AddSubscriptionOptionsDTO.Student {
    return AddSubscriptionOptionsDTO.Student(
        id ?: -1,
        fName ?: "",
        lName ?: ""
    )
}

fun AddSubscriptionOptionsResponse.SubscriptionTypeResponse.toEntity(): AddSubscriptionOptionsDTO.Type {
    val id = id ?: -1
    val subType = subType ?: -1
    val subName = subName ?: ""
    val distance = distance?.map { it.toEntity() } ?: emptyList()

    return AddSubscriptionOptionsDTO.Type(
        id,
        subType,
        subName,
        distance
    )
}

fun AddSubscriptionOptionsResponse.SubscriptionTypeResponse.Distance.toEntity(): AddSubscriptionOptionsDTO.Type.Distance {
    return AddSubscriptionOptionsDTO.Type.Distance(
        value ?: -1f,
        display ?: ""
    )
}
