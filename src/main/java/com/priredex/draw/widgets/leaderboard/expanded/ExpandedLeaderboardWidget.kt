/*
 * A vertical LinearLayout that inflates a fixed list layout and binds a LeaderboardAdapter, built
 * without a selection handler, to its RecyclerView. Score and connection calls go straight to the
 * adapter; setScores also writes the player count, and there is no collapse or vote state here.
 */
package com.priredex.draw.widgets.leaderboard.expanded

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.widgets.LeaderBoardLayoutManager
import leaderboard.LeaderboardAdapter

/**
 * The ranked list of the game's players, always open: the round result, and the guesser's
 * keyboard area while the keyboard is up.
 */
class ExpandedLeaderboardWidget(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val adapter = LeaderboardAdapter()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_expanded_leaderboard, this, true)
        findViewById<RecyclerView>(R.id.scoresList).apply {
            // The label is needed for the same reason as in LeaderboardWidget: a bare adapter here
            // would be the RecyclerView's property.
            adapter = this@ExpandedLeaderboardWidget.adapter
            layoutManager = LeaderBoardLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    fun setScores(scores: Map<String, Int>) {
        adapter.setScores(scores, 0)
        // The count is the map's entry count, so three scored ids show 3, whatever the adapter
        // holds.
        findViewById<TextView>(R.id.playerCountValue).text = scores.size.toString()
    }

    fun setPlayerConnected(player: Participant) = adapter.markConnected(player)

    fun setPlayerDisconnected(userId: String) = adapter.markDisconnected(Participant(userId = userId))
}
