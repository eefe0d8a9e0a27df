package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName as b

/**
 * user_id is an Int here, while Participant.userId is a String.
 */
data class Playerdsfs (
    @b("avatar")
    val avatar: String,
    @b("email")
    val email: String,
    @b("name")
    val name: String,
    @b("user_id")
    val user_id: Int = 0,
    @b("connected")
    val connected: Boolean,
    @b("kind")
    val kind: String
)
