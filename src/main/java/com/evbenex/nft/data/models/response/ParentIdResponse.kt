/*
 * Returns one parent id; unlike its siblings the Int is non-nullable and has no default.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class ParentIdResponse (@SerializedName("parent_id") val parentId: Int) : BaseResponse() {
}
