/*
 * Lists locations under the location key; each pairs a label with a prox_id string, both declared
 * non-null and without defaults.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class ProxLocationsResponse : BaseResponse() {
    @SerializedName("location") val location: List<ProxLocationResponse>? = null

    class ProxLocationResponse (val label: String,
                                @SerializedName("prox_id") val proxId: String) {
    }
}
