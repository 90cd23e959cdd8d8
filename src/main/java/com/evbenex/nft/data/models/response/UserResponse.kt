/*
 * The user record nested in LoginResponse; every field is nullable with a null default, and co_id
 * is the same key CheckRegistrationResponse reads.
 */
package com.evbenex.nft.data.models.response

import com.google.gson.annotations.SerializedName

class UserResponse(@SerializedName("co_id") val coId: Int? = null,
                   @SerializedName("email") val email: String? = null,
                   @SerializedName("f_name") val firstName: String? = null,
                   @SerializedName("l_name") val lastName: String? = null,
                   @SerializedName("parent_id") val parentId: Int? = null
)
