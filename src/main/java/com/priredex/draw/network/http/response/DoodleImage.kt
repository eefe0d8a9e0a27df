/*
 * Drawing record holding its creator, word, score and guess percentage, with creator_avatar read
 * into a PandaAvatar. Every field has a default, so DoodleImage() builds a placeholder.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.utils.db.models.PandaAvatar
import com.google.gson.annotations.SerializedName

data class DoodleImage(
    @SerializedName("creator_id")
    val creatorId: String = "",
    @SerializedName("creator_name")
    val creatorName: String = "",
    @SerializedName("drawing_id")
    val drawingId: Int = 0,
    @SerializedName("doodle_id")
    val doodleId: Int = 0,
    @SerializedName("game_id")
    val gameId: String = "",
    @SerializedName("guess_percentage")
    val guessPercentage: Int = 0,
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("word")
    val word: String = "",
    @SerializedName("creator_avatar")
    val pandaAvatar: PandaAvatar = PandaAvatar.DEFAULT
) {
    companion object {
        /**
         * One shared instance built from all defaults, with empty strings, zero ids and
         * PandaAvatar.DEFAULT.
         */
        val DEFAULT = DoodleImage()
    }
}
