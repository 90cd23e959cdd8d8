/*
 * Maps a campus response to Campus, using -1 for a null id and "" for a null name.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.CampusResponse
import com.evbenex.nft.domain.models.Campus

fun CampusResponse.toEntity(): Campus {
    return Campus(
        campusId ?: -1,
        campusName ?: ""
    )
}
