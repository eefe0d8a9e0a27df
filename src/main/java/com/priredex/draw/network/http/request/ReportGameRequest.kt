package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName as b
import java.util.ArrayList

/**
 * reportReasons is typed as ArrayList, so callers must pass one rather than any List.
 */
data class ReportGameRequest(
    @b("reportee_id")
    val reporteeId: String,
    @b("game_id")
    val gameId: String,
    @b("report_reasons")
    val reportReasons: ArrayList<String>,
    @b("description")
    val description: String
)
