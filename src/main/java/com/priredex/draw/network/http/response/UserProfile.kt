/*
 * Holds a user's avatar, email, name, id and timestamps, each mapped from a snake_case JSON key.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default.
 */
data class UserProfile(
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("user_id") val userId: String? = null
) : ApiResponse()
