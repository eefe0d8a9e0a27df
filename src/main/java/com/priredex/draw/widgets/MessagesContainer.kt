/*
 * Shows chat-style messages in a list anchored to the bottom, and swaps in the acknowledged copy
 * of a message the current user already sees. addMessage reads the user and message id from
 * text-answer and correct-answer messages. If the id belongs to the current user and is already
 * mapped to a row, that row is replaced with a payload change. Otherwise the message is appended,
 * and its position is recorded when it is the user's own. The list then scrolls to the end. The
 * stored positions stay valid only while rows before them are not removed or reordered in
 * messagesAdapter.messages.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.draw.message.BaseMessage
import app.draw.message.CorrectAnswerMessage
import app.draw.message.TextAnswerMessage
import app.game.viewmodel.MessagesAdapter
import app.ui.dialog.NoOpTouchListener

class MessagesContainer(mContext: Context, set: AttributeSet?) :
        RecyclerView(mContext, set, 0) {
    lateinit var mRootView: View

    lateinit var underneathView: View
    /**
     * Maps the current user's message ids to their row index in messagesAdapter.messages; the
     * first row seen for an id is kept and later duplicates don't overwrite it.
     */
    private val acknowledgeMessageMap = hashMapOf<String, Int>()

    val messagesAdapter = MessagesAdapter()

    lateinit var messagesBoxLayoutManager: LinearLayoutManager

    init {
        adapter = messagesAdapter
        with(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)) {
            // Content is laid out from the bottom, so a short conversation sits at the bottom of
            // the view.
            stackFromEnd = true
            layoutManager = this
            messagesBoxLayoutManager = this
            layoutManager = this
        }
        addOnItemTouchListener(NoOpTouchListener())
        // With no item animator, in-place replacements and inserts appear at once.
        itemAnimator = null
    }

    fun getItemCount(): Int {
        return messagesAdapter.itemCount
    }

    /**
     * Never intercepts, so touch events always reach the rows.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    fun getLastIndexOfList(): Int {
        return messagesAdapter.messages.lastIndex
    }

    fun addMessage(message: BaseMessage) {
        // Only these two types carry ids; any other message gets empty strings and is therefore
        // always appended and never tracked.
        val (userId, msgId) = when (message) {
            is TextAnswerMessage -> {
                Pair(message.userId, message.msgId)
            }
            is CorrectAnswerMessage -> {
                Pair(message.userId, message.msgId)
            }
            else -> Pair("", "")
        }
        // An own message that is already shown gets replaced in place once its acknowledgement arrives
        val hasAckedOptimisticMessage = if (msgId.isNotEmpty() && userId == AuthManager.getUserId()
                && acknowledgeMessageMap.containsKey(msgId)) {
            // An id with a stale or out-of-range index skips the replacement but still counts as
            // handled, so the message is not appended either.
            val index = acknowledgeMessageMap[msgId] ?: -1
            if (messagesAdapter.messages.size > index && index >= 0) {
                messagesAdapter.messages[index] = message
                messagesAdapter.notifyItemRangeChanged(index, 1, messagesAdapter.ackPayload)
            }
            true
        } else {
            false
        }

        if (!hasAckedOptimisticMessage) {
            messagesAdapter.messages.add(message)
            // For example, with 3 messages the new one lands at index 3, which is the range
            // inserted here and the index recorded below.
            messagesAdapter.notifyItemRangeInserted(messagesAdapter.messages.lastIndex, 1)

            val lastIndex = getLastIndexOfList()

            val (userId, msgId) = when (message) {
                is TextAnswerMessage -> {
                    Pair(message.userId, message.msgId)
                }
                is CorrectAnswerMessage -> {
                    Pair(message.userId, message.msgId)
                }
                else -> Pair("", "")
            }

            if (msgId.isNotEmpty() && userId == AuthManager.getUserId() && !acknowledgeMessageMap.containsKey(msgId)) {
                acknowledgeMessageMap[msgId] = lastIndex
            }
        }

        // Runs on both paths, so a replacement also scrolls to the newest row.
        scrollToPosition(messagesAdapter.itemCount - 1)
    }
}
