/*
 * A vertical LinearLayout that inflates its own layout, hands one LeaderboardAdapter to the scores
 * list, and wires the summary row and both vote-kick buttons to shared click listeners. Score and
 * player calls go to the adapter. setScores, addPlayer and addScore then rewrite the standing text
 * from the adapter's local position and entry count. The companion's static functions flip the
 * expanded panel and the adapter mode, so listeners built outside the class can drive the widget
 * with only a reference to it.
 */
package com.priredex.draw.widgets.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.widgets.LeaderBoardLayoutManager
import leaderboard.CollapsedLayoutListener
import leaderboard.LeaderboardAdapter
import leaderboard.UserSelectedHandler
import unnamed.LeaderboardClickListener

/**
 * The standings during a game: a summary line with the local player's rank that opens into the
 * ranked list. From the list a player can vote to kick another: the pick goes to the vote click
 * listener, and the widget returns to the standings.
 */
class LeaderboardWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var adapter: LeaderboardAdapter
    var collapsedHeight = 0
    var expandedHeight = 0
    var onUserSelected: ((String) -> Unit)? = null
    private var roomId = ""
    /**
     * Filled only by findCachedViewById, keyed by view id.
     */
    private val viewCache = HashMap<Int, View>()

    init {
        orientation = VERTICAL
        // attachToRoot set to true makes the layout's views children of this widget, and every
        // findViewById below depends on that.
        LayoutInflater.from(context).inflate(R.layout.widget_leaderboard, this, true)
        adapter = LeaderboardAdapter(UserSelectedHandler(this))
        findViewById<RecyclerView>(R.id.scoresList).apply {
            // The label is needed because inside apply a bare adapter would name the
            // RecyclerView's own property, not the widget's.
            adapter = this@LeaderboardWidget.adapter
            layoutManager = LeaderBoardLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        findViewById<View>(R.id.collapsedView).apply {
            // The summary row and the two vote-kick buttons share LeaderboardClickListener, told
            // apart only by the integer passed along with the widget.
            setOnClickListener(LeaderboardClickListener(0, this@LeaderboardWidget))
            addOnLayoutChangeListener(CollapsedLayoutListener(this@LeaderboardWidget))
        }
        findViewById<View>(R.id.voteKickButton).setOnClickListener(LeaderboardClickListener(1, this))
        findViewById<View>(R.id.cancelVoteKickButton).setOnClickListener(LeaderboardClickListener(2, this))
    }

    /**
     * Returns the cached view, or looks it up and caches it. A null lookup is not stored, so a
     * missing id costs a fresh search on each call.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun setVoteClickListener(listener: (String) -> Unit) {
        onUserSelected = listener
    }

    fun setRoomId(id: String) {
        roomId = id
    }

    fun setScores(scores: Map<String, Int>) {
        adapter.setScores(scores, 0)
        showStanding()
    }

    /**
     * updateScores, like updateScore and showScoreIncrease below, only forwards, so all three also
     * refresh the standing.
     */
    fun updateScores(scores: Map<String, Int>) = setScores(scores)

    fun addPlayer(player: Participant) {
        adapter.addPlayer(player)
        showStanding()
    }

    fun setPlayerConnected(player: Participant) = adapter.markConnected(player)

    /**
     * Only the id is known here, so a Participant holding just that id is handed to the adapter.
     */
    fun setPlayerDisconnected(userId: String) = adapter.markDisconnected(Participant(userId = userId))

    fun addScore(userId: String, score: Int) {
        adapter.addScore(userId, score)
        showStanding()
    }

    fun updateScore(userId: String, score: Int) = addScore(userId, score)

    fun showScoreIncrease(userId: String, score: Int) = addScore(userId, score)

    /** Marks the player who draws this turn. */
    fun setArtist(userId: String) = adapter.setArtist(userId)

    /**
     * highlightPlayer, highlightDrawer and setCurrentUserId each forward the id to setArtist
     * unchanged.
     */
    fun highlightPlayer(userId: String) = setArtist(userId)

    fun highlightDrawer(userId: String) = setArtist(userId)

    fun setCurrentUserId(userId: String) = setArtist(userId)

    /**
     * Fills the standing format with the local player's position and the number of score entries,
     * for example 2 and 5 for the second of five players. Connection and artist changes do not
     * call it, so they leave the text as it is.
     */
    private fun showStanding() {
        findViewById<TextView>(R.id.standingValue).text =
            context.getString(R.string.leaderboard_standing, adapter.getLocalPlayerPosition(), adapter.scores.size)
    }

    companion object {
        /**
         * The !! makes every caller throw if the layout has no expandedView.
         */
        @JvmStatic
        fun getExpandedView(widget: LeaderboardWidget): View = widget.findCachedViewById(R.id.expandedView)!!

        /** The summary line opens the list, or closes it again. */
        @JvmStatic
        fun onLeaderboardClick(widget: LeaderboardWidget) {
            // VISIBLE leads to collapse, which sets GONE. Any other state, GONE or INVISIBLE,
            // becomes VISIBLE.
            if (getExpandedView(widget).visibility == View.VISIBLE) collapse(widget)
            else getExpandedView(widget).visibility = View.VISIBLE
        }

        /** Back from picking a player to kick to the standings. */
        @JvmStatic
        fun showLeaderboard(widget: LeaderboardWidget) {
            widget.adapter.mode = LeaderboardAdapter.Mode.LEADERBOARD
            // Setting the mode alone changes nothing on screen; the full notify rebinds every row
            // in leaderboard mode.
            widget.adapter.notifyDataSetChanged()
            // Safe calls skip a title section the layout lacks instead of throwing.
            widget.findCachedViewById(R.id.voteKickTitleSection)?.visibility = View.GONE
            widget.findCachedViewById(R.id.leaderboardTitleSection)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun exitVoteKick(widget: LeaderboardWidget) = showLeaderboard(widget)

        @JvmStatic
        fun collapse(widget: LeaderboardWidget) {
            getExpandedView(widget).visibility = View.GONE
        }
    }
}
