/*
 * Describes a game's setup as Gson maps it from JSON: its admin, its player list, its round count
 * and two time settings.
 */
package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName

data class State(
	@SerializedName("admin") val admin: Participant,
	@SerializedName("players") val players: List<Participant>,
	@SerializedName("round_count") val roundCount: Int,
	@SerializedName("draw_time") val drawTime: Int,
	@SerializedName("play_time") val gamePlayTime: Int
) {
	companion object {
		/**
		 * Placeholder with an unknown admin, no players and zeros everywhere.
		 */
		val EMPTY = State(Participant.UNKNOWN, emptyList(), 0, 0, 0)
	}
}
