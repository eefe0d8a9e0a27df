/*
 * Shows a status box for the connection state. Each new state sets an icon, a title and a
 * description, then starts one of three lazily built alpha animations on the box. The box starts
 * hidden. The fade-in set makes it visible when it starts, and the fade-out and fade-in-out sets
 * hide it when they end. A state equal to the current one is ignored.
 */
package com.priredex.draw.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.priredex.draw.R
import com.priredex.draw.utils.modals.ConnectionState
import kotlinx.android.synthetic.main.connection_state_box.view.*

class ConnectionStateBox(ctx: Context, attrSet: AttributeSet?) : FrameLayout(ctx, attrSet, 0) {
	companion object {
		const val DEFAULT_STATE = 0
	}

	// Null until the first call, so that call is never rejected as a duplicate.
	private var connectionState: ConnectionState? = null
	// inflate with attachToRoot true returns the root, which is this box itself. So the click
	// toggle and the alpha animations act on the whole box.
	lateinit var contentView: View

	init {
		contentView = LayoutInflater.from(ctx).inflate(R.layout.connection_state_box, this, true)
		this.visibility = View.GONE
		// Tapping the box shows or hides the description
		contentView.setOnClickListener {
			connectionStateDescText.visibility =
				if (connectionStateDescText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
		}
	}

	private fun showBox() {
		if (visibility != View.VISIBLE) {
			visibility = View.VISIBLE
		}
	}

	private fun setIconView(view: View) {
		// The same iconView and progressBar instances are reused. A view can have only one parent,
		// so the holder must be emptied before one is added again.
		iconHolder.removeAllViews()
		iconHolder.addView(view)
	}

	private fun setStateDesc(s: String) {
		connectionStateDescText.text = s
	}

	private fun setStateText(s: String) {
		connectionStateText.text = s
	}

	private val iconView = ImageView(ctx)
	private val progressBar = ProgressBar(ctx)

	fun setConnectionState(newState: ConnectionState) {
		// For example, two SYNCING states in a row don't restart the fade-in.
		if (connectionState == newState) {
			Log.d("ConnectionStateBox", "Already in the same state.Rejecting $newState")
			return
		}
		Log.d("ConnectionStateBox", "New connection state $newState")
		connectionState = newState
		when (newState) {
			ConnectionState.DISCONNECTED -> {
				iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_off_outline))
				setIconView(iconView)
				setStateText(context.getString(R.string.youre_offline))
				setStateDesc(context.getString(R.string.state_syncing_description))
				fadeInAnimationSet.start()
			}
			// These states fade in and then out, so the checkmark shows for about 1800 ms and then
			// the box hides.
			ConnectionState.CONNECTED, ConnectionState.RECONNECTED -> {
				// Connected
				iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkmark))
				setIconView(iconView)
				setStateText(context.getString(R.string.connected))
				setStateDesc(context.getString(R.string.state_syncing_description))
				fadeInOutAnimationSet.start()
			}
			ConnectionState.RECONNECTING -> {
				// Failed
				setIconView(progressBar)
				setStateText(context.getString(R.string.reconnecting))
				setStateDesc(context.getString(R.string.state_syncing_description))
				fadeInAnimationSet.start()
			}
			ConnectionState.CONNECTING -> {
				// Reconnecting
				setIconView(progressBar)
				setStateText(context.getString(R.string.reconnecting))
				setStateDesc(context.getString(R.string.state_syncing_description))
				fadeInAnimationSet.start()
			}

			ConnectionState.SYNCING -> {
				setIconView(progressBar)
				setStateText(context.getString(R.string.syncing))
				setStateDesc(context.getString(R.string.state_syncing_description))
				fadeInAnimationSet.start()
			}
			// Only fades out. The icon and texts stay as the last state set them.
			ConnectionState.SYNCED -> {
				fadeOutAnimationSet.start()
			}
		}
	}

	// Fades the box out and hides it afterwards
	private val fadeOutAnimationSet: AnimatorSet by lazy {
		AnimatorSet().apply {
			play(getFadeOutAnimator())
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					// Cancelling an animator also calls onAnimationEnd, so a cancelled fade-out
					// hides the box too.
					this@ConnectionStateBox.visibility = View.GONE
				}
			})
		}
	}

	private fun getFadeOutAnimator(): ObjectAnimator {
		val a = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0.0f)
		// 900 ms each way, so the fade-in-out set runs for 1800 ms in total.
		a.duration = 900
		return a
	}

	private fun getFadeInAnimator(): ObjectAnimator {
		val a = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1f)
		a.duration = 900
		return a
	}

	// Makes the box visible and fades it in
	private val fadeInAnimationSet: AnimatorSet by lazy {
		AnimatorSet().apply {
			play(getFadeInAnimator())
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationStart(animation: Animator) {
					// Cancelling a running set fires its end listener, which sets the box to GONE.
					// showBox must therefore come after these cancels, or the box would end up
					// hidden.
					fadeOutAnimationSet.cancel()
					fadeInOutAnimationSet.cancel()
					showBox()
				}
			})
		}
	}

	// Fades the box in, then out again
	private val fadeInOutAnimationSet: AnimatorSet by lazy {
		AnimatorSet().apply {
			// The two animators are built fresh here rather than shared with the other sets.
			// Hiding happens only after both have finished.
			playSequentially(getFadeInAnimator(), getFadeOutAnimator())
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationStart(animation: Animator) {
					showBox()
				}

				override fun onAnimationEnd(animation: Animator) {
					this@ConnectionStateBox.visibility = View.GONE
				}
			})
		}
	}

}
