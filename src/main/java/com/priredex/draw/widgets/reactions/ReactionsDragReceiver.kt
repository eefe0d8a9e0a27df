/*
 * Shows reaction bubbles over this layout at positions carried on a 2048 x 2048 grid; each bubble
 * is a looping Lottie animation with the sender's avatar on one corner. Remote messages enter
 * through handleIncomingReaction, which drops invalid reactions and unknown senders. Local drops
 * go through onReactionDropped, which builds the grid message, passes it to onReactionReceived and
 * shows it at once. Both end in showReactionBubble, which scales with viewSize and keeps at most
 * one bubble per user in reactionsOnScreen. onSizeChanged records the size and replays every shown
 * message so bubbles follow a resize.
 */
package com.priredex.draw.widgets.reactions

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.priredex.draw.data.AvatarStore2
import com.priredex.draw.game.ParticipantLookup
import com.priredex.draw.network.http.response.Reaction
import com.priredex.draw.network.ws.ReactionMessage
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.Point
import com.priredex.draw.widgets.avatar.AvatarView
import h.h.b.f.b.b
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class ReactionsDragReceiver(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, DEFAULT_STYLE) {

    /**
     * Stays (0,0) until the first onSizeChanged, so a bubble shown earlier is placed at (0,0)
     * because the scaling multiplies by zero.
     */
    private var viewSize: Pair<Int, Int> = Pair(0, 0)
    /**
     * Keyed by participant userId; an entry leaves when its bubble's dismiss runs onComplete.
     */
    private val reactionsOnScreen = ConcurrentHashMap<String, ReactionBubble>()
    private var highlightDrawable: Drawable? = null

    var onReactionReceived: ((ReactionMessage) -> Unit)? = null
    fun handleIncomingReaction(reactionMessage: ReactionMessage) {

        val reaction = Reaction.fromReactionMessage(reactionMessage)
        if (!reaction.isValid()) return

        val participant = ParticipantLookup.findParticipant(reactionMessage.userId)
        if (participant == Participant.UNKNOWN) return

        showReactionBubble(reactionMessage, reaction, participant)
    }

    // Places the dropped reaction at a random spot within 70% of the view
    fun onReactionDropped(droppedReaction: Reaction) {
        val maxX = (width * 0.7).toInt()
        val maxY = (height * 0.7).toInt()
        // The random values are view pixels, turned into grid units by buildReactionMessage; 100
        // is the range used before the view has a size.
        val rndX = if (maxX > 0) Random.nextInt(maxX) else Random.nextInt(100)
        val rndY = if (maxY > 0) Random.nextInt(maxY) else Random.nextInt(100)

        val reactionMessage = buildReactionMessage(droppedReaction, Point(rndX, rndY))
        onReactionReceived?.invoke(reactionMessage)
        showReactionBubble(reactionMessage, droppedReaction, Participant.fromCurrentUser())
    }

    fun showReactionBubble(
        reactionMessage: ReactionMessage,
        reaction: Reaction,
        participant: Participant
    ) {

        //  The coordinates on the message are based on a 2048 x 2048 grid
        val x: Int = reactionMessage.point.x * viewSize.first / 2048
        // Multiplying before dividing keeps integer precision: grid x 1024 on a 1080-pixel-wide
        // view gives 1024 * 1080 / 2048 = 540.
        val y: Int = reactionMessage.point.y * viewSize.second / 2048
        val point = Point(x, y)
        val reactionSize = b.E0(100, context)

        val animationLayoutParams = LayoutParams(reactionSize, reactionSize)
        val lottieView = LottieAnimationView(context)
        lottieView.setImageAssetsFolder("/")
        lottieView.f(reaction.url, reaction.url)
        lottieView.e()
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.layoutParams = animationLayoutParams

        val avatarSize = b.E0(25, context)
        val avatarLayoutParams = LayoutParams(avatarSize, avatarSize)
        val gravities = intArrayOf(
            Gravity.BOTTOM or Gravity.END, Gravity.TOP or Gravity.START, Gravity.TOP or Gravity.END,
            Gravity.TOP or Gravity.END, Gravity.BOTTOM or Gravity.START
        )
        var idx = 0
        // Half the bubble size, so the bubble is centred on the point.
        val marginHorizontal = ((reactionSize) / 2)
        val marginOffset = 0

        // These four values are the bubble's top, left, bottom and right edges: for point
        // (540,300) and size 100 they are 250, 490, 350 and 590.
        val topLeft = point.y - marginHorizontal
        val leftTop = point.x - marginHorizontal
        val bottomRight = topLeft + reactionSize
        val rightBottom = leftTop + reactionSize
        val rect = Rect()
        // The visible part of this view in its own coordinates, the same space as the bubble
        // edges.
        this.getLocalVisibleRect(rect)

        // The avatar goes to the first corner of the bubble that is visible
        while (idx < 4) {
            val corner = when (gravities[idx]) {
                Gravity.TOP or Gravity.START -> {
                    Pair(leftTop, topLeft)
                }
                Gravity.TOP or Gravity.END -> Pair(rightBottom, topLeft)
                Gravity.BOTTOM or Gravity.START -> Pair(leftTop, bottomRight)
                Gravity.BOTTOM or Gravity.END -> Pair(rightBottom, bottomRight)
                else -> Pair(leftTop, bottomRight)
            }
            if (rect.contains(corner.first, corner.second)) {
                break
            }
            idx++
        }

        // Only the first four gravities are tried; when none of their corners is visible, idx ends
        // at 4 and the avatar takes Gravity.BOTTOM or Gravity.START.
        avatarLayoutParams.gravity = gravities[idx]
        val avatarImageView = AvatarView(context)
        avatarImageView.layoutParams = avatarLayoutParams
        avatarImageView.setAvatarForPlayer(participant)

        val reactionBubbleContainer = LayoutParams(reactionSize, reactionSize)
        reactionBubbleContainer.setMargins(
            point.x - marginHorizontal + (marginOffset),
            point.y - marginHorizontal + (marginOffset),
            0,
            0
        )
        // The old bubble must be dismissed before the new one is stored: its onComplete removes
        // the userId entry, so run afterwards it would drop the new bubble from the map.
        reactionsOnScreen[participant.userId]?.dismiss()
        val bubble = ReactionBubble(reactionMessage, lottieView, avatarImageView, context) {
            reactionsOnScreen.remove(participant.userId)
        }
        reactionsOnScreen[participant.userId] = bubble
        addView(bubble, reactionBubbleContainer)
    }

    /**
     * Converts [point] from view coordinates into the 2048 x 2048 grid used
     * by [ReactionMessage], then builds the message for [reaction].
     */
    fun buildReactionMessage(reaction: Reaction, point: Point): ReactionMessage {
        // Inverse of the scaling in showReactionBubble: view x 540 on a 1080-pixel-wide view gives
        // 540 * 2048 / 1080 = 1024.
        val x = point.x * 2048 / viewSize.first
        val y = point.y * 2048 / viewSize.second

        return ReactionMessage(
            reaction.code,
            reaction.reactionId,
            Point(x, y),
            AvatarStore2.instance.getUserId(),
            reaction.url
        )
    }
    /**
     * Holds its message so onSizeChanged can rebuild it; BubbleTimer starts as soon as the bubble
     * is constructed.
     */
    class ReactionBubble(val message: ReactionMessage, lottieView: LottieAnimationView, avatarView: AvatarView, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val onComplete: () -> Unit) : FrameLayout(context, attrs, defStyleAttr) {
        private val timer = BubbleTimer(this@ReactionBubble)

        init {
            addView(lottieView)
            addView(avatarView)
            timer.start()
        }
        /**
         * Cancels the timer, leaves the parent if attached, then lets the owner drop its map
         * entry.
         */
        fun dismiss() {
            timer.cancel()
            val parent = parent as? ViewGroup
            parent?.removeView(this)
            onComplete()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Set before the replay so rebuilt bubbles scale to the new size.
        viewSize = Pair(w, h)
        // Skipped when neither dimension has changed. Replaying each message rebuilds its bubble
        // at the new scale, replacing the old one; ConcurrentHashMap lets the loop modify the map
        // while iterating.
        if (w == oldw && h == oldh) return
        reactionsOnScreen.values.forEach {
            // Replayed messages pass the same validity and participant checks as remote ones.
            handleIncomingReaction(it.message)
        }
    }

    init {
        setOnDragListener(
            ReactionDragListener(this, context)
        )
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
