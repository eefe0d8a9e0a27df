/*
 * Feeds a RecyclerView of player rows from a list of Score objects, in two modes. LEADERBOARD
 * shows every player with score, rank and answer checkmark, while VOTE_KICK leaves out the local
 * player and makes rows kick choices. Each mutator edits scores and then sends the matching notify
 * call, most of them inside synchronized(lock). Rank text is position plus rankOffset plus one.
 */
package leaderboard

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.auth.ViewUtils
import app.data.ParticipantDataBank
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.Score
import com.priredex.draw.widgets.AvatarView
import java.util.Comparator

/**
 * onUserClick receives the userId of a row tapped in VOTE_KICK mode; if it is null, a tap only
 * highlights the row.
 */
class LeaderboardAdapter(val onUserClick: ((String) -> Unit)? = null): RecyclerView.Adapter<LeaderboardAdapter.ScoreViewHolder>() {

    /**
     * In VOTE_KICK the count, like onBindViewHolder, uses the filtered list from getOtherScores,
     * so positions index that list and not scores.
     */
    override fun getItemCount(): Int {
        return if(mode == Mode.VOTE_KICK) {
            getOtherScores().count()
        } else {
            scores.count()
        }
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        if(mode == Mode.VOTE_KICK) {
            return holder.bind(position, getOtherScores()[position])
        }
        holder.bind(position, scores[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val scoreItemView = LayoutInflater.from(parent.context).inflate(R.layout.score_list_item, parent, false)
        return ScoreViewHolder(scoreItemView)
    }

    inner class ScoreViewHolder : RecyclerView.ViewHolder {
        val checkbox: ImageView
        val scoreValue: TextView
        val playerName: TextView
        val avatar: AvatarView
        val standingPosition: TextView
        val rootView: ConstraintLayout

        constructor(view: View) : super(view) {
            checkbox = view.findViewById(R.id.checkbox) as ImageView
            scoreValue = view.findViewById(R.id.scoreValue) as TextView
            playerName = view.findViewById(R.id.playerName) as TextView
            avatar = view.findViewById(R.id.avatarContainer) as AvatarView
            standingPosition = view.findViewById(R.id.playerStandingPosition) as TextView
            rootView = view.findViewById(R.id.rootView) as ConstraintLayout
        }

        /**
         * Resets what a recycled row may carry over (background, alpha, checkbox) before applying
         * this score, then adds mode-specific state on top.
         */
        fun bind(position: Int, score: Score) {
            this.rootView.background = null
            this.itemView.alpha = if (score.participant.isPlayerConnected) 1f else 0.6f
            this.playerName.text = score.participant.name
            // Example: position 2 with rankOffset 10 shows rank 13.
            this.standingPosition.text = (position + rankOffset + 1).toString()
            this.avatar.setAvatarForPlayer(score.participant)
            this.checkbox.visibility = View.INVISIBLE

            // The artist icon and the checkmark share one ImageView, so in LEADERBOARD an artist
            // who has answered shows the checkmark.
            if (this@LeaderboardAdapter.artistUserId == score.participant.userId) {
                val artistIcon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_draw_icon)
                this.checkbox.setImageDrawable(artistIcon)
                this.checkbox.visibility = View.VISIBLE
            }
            when (this@LeaderboardAdapter.mode) {
                Mode.VOTE_KICK -> {
                    // The player's own row is dimmed and only shows a toast; other rows are fully
                    // opaque, turn red when tapped and pass the userId to onUserClick.
                    if (AuthManager.isCurrentUser(score.participant.userId)) {
                        this.itemView.alpha = 0.6f
                        this.itemView.setOnClickListener {
                            ViewUtils.showToast("You cannot kick yourself", itemView.context)
                        }
                    } else {
                        this.itemView.alpha = 1f
                        this.itemView.setOnClickListener {
                            itemView.setBackgroundResource(R.drawable.red_light_selection)
                            this@LeaderboardAdapter.onUserClick?.invoke(score.participant.userId)
                        }
                    }
                }
                Mode.LEADERBOARD -> {
                    this.scoreValue.text = score.score.toString()
                    // Clears any kick click handler a recycled row kept from VOTE_KICK mode.
                    this.itemView.setOnClickListener(null)
                    if (this@LeaderboardAdapter.answeredUserIds.contains(score.participant.userId)) {
                        val checkicon = ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_checkmark)
                        this.checkbox.setImageDrawable(checkicon)
                        this.checkbox.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    enum class Mode {
        VOTE_KICK,
        LEADERBOARD,
    }

    val lock: Any = Any()

    var mode: Mode = Mode.LEADERBOARD
    /**
     * addScore and setScores replace this with a new list rather than editing it in place.
     */
    var scores: MutableList<Score> = ArrayList()
    var rankOffset: Int = 0
    var artistUserId: String = ""
    /**
     * UserIds that gained points this turn; setArtist clears it.
     */
    var answeredUserIds: MutableList<String> = ArrayList()

    /**
     * Orders scores highest first by comparing the second argument to the first; for example,
     * scores 5 and 12 sort as 12, 5. Passing anything but Score throws a cast exception.
     */
    class ScoreComparator<T> : Comparator<T> {
        override fun compare(o: T, o2: T): Int {
            return compareValues((o2 as Score).score, (o as Score ).score)
        }

    }

     fun getOtherScores(): List<Score> {
        return scores.filter { it.participant.userId != AuthManager.currentUserId() }
    }

    /**
     * Returns the 1-based index in scores as text, or "0" when the local player is absent, since
     * indexOfFirst then gives -1.
     */
    fun getLocalPlayerPosition(): String {
        val position = scores.indexOfFirst { it.participant.userId == AuthManager.currentUserId() } + 1
        return position.toString()
    }

    /**
     * Appends a new player with 0 points at the end without re-sorting, and ignores userIds
     * already listed.
     */
    fun addPlayer(player: Participant) {
       val position = scores.indexOfFirst { it.participant.userId == player.userId }
       if(position != -1) {
           return
       }
       scores.add(Score(player, 0))
       val lastIndex = scores.lastIndex
       notifyItemInserted(lastIndex)
   }

    /**
     * Adds a delta to an existing player's score, re-sorts the list highest first and marks the
     * player as answered. A zero delta or unknown userId changes nothing. For example, with A=10
     * and B=5, addScore(B, 8) gives B=13 first, then A.
     */
    fun addScore(userId: String, score: Int) {
        if(score == 0) {
            return
        }
        synchronized(lock) {
            val index = scores.indexOfFirst { it.participant.userId == userId }
            if(index == -1) {
                return
            }
            val oldScore = scores[index]
            oldScore.score += score
            scores = scores.sortedWith(ScoreComparator<Score>()).toMutableList()
            if(!answeredUserIds.contains(userId)) {
                answeredUserIds.add(userId)
            }
            // Every row is rebound because sorting can move any player.
            notifyItemRangeChanged(0, scores.size)
        }
    }

    /**
     * Starts a new turn by clearing answered marks, which removes the checkmarks; every row is
     * rebound, as the artist mark moves too.
     */
    fun setArtist(newArtistUserId: String) {
        this.artistUserId = newArtistUserId
        answeredUserIds.clear()
        notifyItemRangeChanged(0, scores.size)
    }

    fun setArtistId(userId: String) = setArtist(userId)

    fun addParticipant(player: Participant) = addPlayer(player)

    fun updatePlayerScore(userId: String, score: Int) = addScore(userId, score)

    /**
     * Sets the connection flag in place and rebinds only that row, which then shows at full
     * opacity; an unknown player is ignored.
     */
    fun markConnected(player: Participant) {
        synchronized(lock) {
            val index = scores.indexOfFirst { it.participant.userId == player.userId }
            if (index == -1) {
                return
            }
            scores[index].participant.isPlayerConnected = true
            notifyItemChanged(index)
        }
    }

    fun markDisconnected(player: Participant) {
        synchronized(lock) {
            val index = scores.indexOfFirst { it.participant.userId == player.userId }
            if (index == -1) {
                return
            }
            scores[index].participant.isPlayerConnected = false
            notifyItemChanged(index)
        }
    }

    /**
     * Replaces the whole list: removes the old rows, then builds one Score per map entry in the
     * map's iteration order, unsorted, looking up each participant by userId in
     * ParticipantDataBank.
     */
    fun setScores(scores: Map<String, Int>, rankOffset: Int) {
        synchronized(lock) {
            this.rankOffset = rankOffset
            val count = this.scores.count()
            this.scores.clear()
            notifyItemRangeRemoved(0, count)
            val list = ArrayList<Score>()
            for (entry in scores) {
                Log.d("LeaderBoardAdapter", "Score ${entry.key} ${entry.value.toInt()}")
                list.add(Score(ParticipantDataBank.findByUserId(entry.key), entry.value.toInt()))
            }
            this.scores = list
            notifyItemRangeInserted(0, scores.size)
        }
    }

}
