/*
 * Without annotations, Gson uses the property names users and room_id as the JSON keys.
 */
package com.priredex.draw.network.http.request

data class InviteUserBody(
     val users: List<String>,
     val room_id: String
)
