/*
 * Login reply: auth token, nested UserResponse, cbSet integer and tz string, each null when its
 * key is absent.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class LoginResponse : BaseResponse() {
    @SerializedName("auth_token")
    val authToken: String? = null
    @SerializedName("user")
    val user: UserResponse? = null
    @SerializedName("cbSet")
    val cbSet: Int? = null
    @SerializedName("tz")
    val tz: String? = null
}
