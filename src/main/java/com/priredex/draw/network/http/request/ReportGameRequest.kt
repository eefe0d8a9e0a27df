/*
 * Holds the body sent when reporting a player in a game, with Gson writing each property under its
 * snake_case key.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * reportReasons is an ArrayList of reason strings.
 */
data class ReportGameRequest(
    @SerializedName("reportee_id")
    val reporteeId: String,
    @SerializedName("game_id")
    val gameId: String,
    @SerializedName("report_reasons")
    val reportReasons: ArrayList<String>,
    @SerializedName("description")
    val description: String
)
