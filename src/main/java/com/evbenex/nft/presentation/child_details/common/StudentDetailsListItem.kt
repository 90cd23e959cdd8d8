/*
 * Row models for StudentDetailsAdapter. Each subclass fixes its view type through the constructor,
 * and the adapter reads that value to choose and cast holders.
 */
package com.evbenex.nft.presentation.child_details.common

import com.evbenex.nft.domain.models.student_details.Detail
import com.evbenex.nft.domain.models.student_details.DetailChange

sealed class StudentDetailsListItem(
    val viewType: Int
) {
    data class Details(
        val details: List<Detail>
    ) : StudentDetailsListItem(StudentDetailsAdapter.VT_DETAILS)

    data class DetailsChange(
        val details: List<DetailChange>
    ) : StudentDetailsListItem(StudentDetailsAdapter.VT_DETAILS_CHANGE)

    data class Map(
        val mapUrl: String
    ) : StudentDetailsListItem(StudentDetailsAdapter.VT_MAP)

    /**
     * These rows carry no data; as plain classes, two separate instances are not equal.
     */
    class ChangeBusRequest : StudentDetailsListItem(StudentDetailsAdapter.VT_CHANGE_BUS_REQUEST)

    class DeleteStudent : StudentDetailsListItem(StudentDetailsAdapter.VT_DELETE_STUDENT)
}
