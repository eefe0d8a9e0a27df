package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so a profile can be built with any subset of fields present.
 */
data class UserProfile(
    @b("avatar") val avatar: String? = null,
    @b("created_at") val createdAt: String? = null,
    @b("email") val email: String? = null,
    @b("name") val name: String? = null,
    @b("updated_at") val updatedAt: String? = null,
    @b("user_id") val userId: String? = null
) : ApiResponse()
