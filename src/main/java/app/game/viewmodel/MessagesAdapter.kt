/*
 * Shows the game's message feed in a RecyclerView, one row per entry in a public mutable list.
 * Each message's type picks a layout resource, that resource id serves as the view type, and
 * holder creation maps it back to a holder class. Binding casts the message at the position to the
 * class that layout expects and fills names and avatars from participants looked up by user id. A
 * partial bind carrying the ack payload refreshes a text answer's opacity before the normal full
 * bind runs. The adapter never sends change notifications itself, so code that edits the list must
 * do so.
 */
package app.game.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.GameData
import app.data.ParticipantDataBank
import app.draw.message.BaseMessage
import app.draw.message.CorrectAnswerMessage
import com.priredex.draw.network.ws.MessageType
import app.draw.message.PlayerConnectMessage
import app.draw.message.PlayerDisconnectMessage
import app.draw.message.ReactionMessage
import app.draw.message.TextAnswerMessage
import app.draw.message.VoteProgressMessage
import app.draw.message.VoteResultMessage
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant

class MessagesAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Backing list: positions index straight into it, so its order is the display order.
     */
    val messages = mutableListOf<BaseMessage>()
    /**
     * Payload marker: a partial bind whose first payload equals this string also refreshes the
     * answer's opacity.
     */
    val ackPayload = "msg_ack"

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The layout id returned here doubles as the view type, so onCreateViewHolder can inflate it
     * directly; message types with no row layout get invalid_rv_item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messages[position].type) {
            MessageType.TEXT_ANSWER -> {
                R.layout.rv_item_msg_text_message
            }
            MessageType.CORRECT_ANSWER -> {
                R.layout.rv_item_msg_correct_answer
            }
            MessageType.PLAYER_DISCONNECT -> {
                R.layout.rv_item_msg_player_disconnect
            }
            MessageType.PLAYER_CONNECT -> {
                R.layout.rv_item_msg_player_connect
            }
            MessageType.VOTE_KICK_PROGRESS -> {
                R.layout.rv_item_msg_vote_progress
            }
            MessageType.VOTE_RESULT -> {
                R.layout.rv_item_msg_vote_result
            }
            MessageType.REACTION -> {
                R.layout.rv_item_msg_reaction
            }
            else -> {
                R.layout.invalid_rv_item
            }
        }
    }

    /**
     * Only the first payload is checked, and the full bind below runs whether or not the payload
     * matched, so an ack never skips a full rebind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == ackPayload) {
            if (holder is TextAnswerHolder) {
                // The cast holds because only TEXT_ANSWER messages map to the layout that builds a
                // TextAnswerHolder.
                val msg = messages[position] as TextAnswerMessage
                holder.updateAnswerAlpha(msg)
            }
        }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Dispatches on the holder class; each branch casts the message at the position to the
        // class its layout expects, and a mismatch throws ClassCastException.
        when (holder) {
            is BlankMessageHolder -> {
            }

            is TextAnswerHolder -> {
                val msg = messages[position] as TextAnswerMessage
                val player = ParticipantDataBank.findByUserId(msg.userId)

                holder.updateAnswerAlpha(msg)
                // When the lookup returns Participant.UNKNOWN, the avatar is not set and only the
                // name and answer text are written.
                if (player == Participant.UNKNOWN) {
                    Log.d("MessagesViewAdapter", "Unknown player for ${msg.userId}")
                    holder.playerName.text = player.name
                    holder.answerText.text = msg.answer
                } else {
                    holder.avatar.setAvatarForPlayer(player)
                    holder.playerName.text = player.name
                    holder.answerText.text = msg.answer
                }
            }
            is PlayerViewHolder -> {
                // Correct-answer rows are built as PlayerViewHolder in onCreateViewHolder, so this
                // branch reads a CorrectAnswerMessage.
                val msg = messages[position] as CorrectAnswerMessage
                val player = ParticipantDataBank.findByUserId(msg.userId)

                holder.avatarView.setAvatarForPlayer(player)
                holder.playerNameView.text = player.name
            }
            is PlayerDisconnectHolder -> {
                val msg = messages[position] as PlayerDisconnectMessage
                val player = ParticipantDataBank.findByUserId(msg.userId)

                holder.avatar.setAvatarForPlayer(player)
                holder.playerName.text = player.name
            }
            is PlayerConnectHolder -> {
                val msg = messages[position] as PlayerConnectMessage
                // Takes the participant carried in the message rather than looking it up by user
                // id in the data bank.
                val player = msg.participant

                holder.avatar.setAvatarForPlayer(player)
                holder.playerName.text = player.name
            }
            is VoteProgressHolder -> {
                val msg = messages[position] as VoteProgressMessage
                val player = ParticipantDataBank.findByUserId(msg.voterId)
                val kickCandidate = ParticipantDataBank.findByUserId(msg.kickCandidateId)

                holder.avatar.setAvatarForPlayer(player)
                holder.playerName.text = player.name
                // The vote_kick_msg string is formatted with the candidate's name, the current
                // vote count and the total player count.
                holder.voteProgress.text = holder.view.context.getString(R.string.vote_kick_msg, kickCandidate.name, msg.currentVoteCount, msg.totalPlayerCount)
                // Highlight the kick candidate's name inside the progress text
                val keyword = kickCandidate.name
                val wordToSpan = SpannableString(holder.voteProgress.text)
                val txt = holder.voteProgress.text.toString()
                // Finds the first occurrence of the name; for a formatted text "Kick Ann? 2/4" and
                // name "Ann", start is 5 and end is 8, so the span covers "Ann".
                val startIndex = txt.indexOf(keyword)
                val lastIndex = startIndex + keyword.length
                val color = ContextCompat.getColor(holder.voteProgress.context, R.color.colorPrimary)
                // When the name is not found, the plain text set above stays without a colored
                // span.
                if (startIndex != -1) {
                    // Exclusive-exclusive bounds keep text inserted at either edge of the name
                    // outside the color.
                    wordToSpan.setSpan(ForegroundColorSpan(color), startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.voteProgress.setText(wordToSpan, TextView.BufferType.SPANNABLE)
                }
            }
            is VoteResultHolder -> {
                val msg = messages[position] as VoteResultMessage
                val candidate = ParticipantDataBank.findByUserId(msg.candidateId)

                holder.avatar.setAvatarForPlayer(candidate)
                holder.playerName.text = candidate.name
            }
            is ReactionHolder -> {
                val msg = messages[position] as ReactionMessage
                val player = ParticipantDataBank.findByUserId(msg.userId)

                holder.avatar.setAvatarForPlayer(player)
                holder.playerName.text = player.name
                // Reaction ids are matched against GameData.reactions; an unknown id leaves the
                // animation view as it was.
                val reaction = GameData.reactions.firstOrNull { it.reactionId == msg.reactionId }
                if (reaction != null) {
                    holder.reactionAnimation.setAnimationFromUrl(reaction.url)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // Inflates without attaching, since RecyclerView adds the item view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.rv_item_msg_correct_answer -> {
                PlayerViewHolder(itemView)
            }
            R.layout.rv_item_msg_text_message -> {
                TextAnswerHolder(itemView)
            }
            R.layout.rv_item_msg_player_connect -> {
                PlayerConnectHolder(itemView)
            }
            R.layout.rv_item_msg_player_disconnect -> {
                PlayerDisconnectHolder(itemView)
            }
            R.layout.rv_item_msg_vote_progress -> {
                VoteProgressHolder(itemView)
            }
            R.layout.rv_item_msg_vote_result -> {
                VoteResultHolder(itemView)
            }
            R.layout.rv_item_msg_reaction -> {
                ReactionHolder(itemView)
            }
            else -> {
                // The layout inflated above is dropped here and a bare View takes its place.
                BlankMessageHolder(View(parent.context))
            }
        }
    }
}
