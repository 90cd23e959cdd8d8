/*
 * Maps a registration-check response to CheckRegisterDTO, turning each missing student, campus or
 * coId value into -1.
 */
package com.evbenex.nft.domain.mappers

import com.evbenex.nft.data.models.response.CheckRegistrationResponse
import com.evbenex.nft.domain.dto.CheckRegisterDTO

fun CheckRegistrationResponse.toCheckRegisterDTO(): CheckRegisterDTO {
    return CheckRegisterDTO(
        studentId ?: -1,
        campusId ?: -1,
        coId ?: -1
    )
}
