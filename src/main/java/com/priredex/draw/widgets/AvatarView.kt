/*
 * Shows a player's avatar in one of two ways: an icon picked by code over a tinted circle, or a
 * remote image cropped to a circle. setAvatarForPlayer picks the container from hasAvatarSet, and
 * for the icon case it passes the code and colour string on to updateAvatarView.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.data.GameData
import com.bumptech.glide.Glide
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import kotlinx.android.synthetic.main.widget_avatar_view.view.*

class AvatarView @JvmOverloads constructor(
	ctx: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(ctx, attributeSet, defStyleAttr) {

	init {
		LayoutInflater.from(ctx).inflate(R.layout.widget_avatar_view, this, true)
	}

	fun updateAvatarView(
		avatarCode: String,
		backgroundColor: String,
		defaultBackgroundColor: String = "#000000"
	) {
		val d = ContextCompat.getDrawable(context, R.drawable.circle)
		// If the circle resource can't be loaded, the colour holder keeps whatever image it
		// already had.
		if (d != null) {
			val wrappedDrawable = DrawableCompat.wrap(d)
			try {
				// Color.parseColor throws IllegalArgumentException on an unparseable string such
				// as "red-ish", so the default "#000000" tint is used instead. If the default is
				// itself unparseable, the second parse throws out of this method.
				DrawableCompat.setTint(wrappedDrawable, Color.parseColor(backgroundColor))
			} catch (e: IllegalArgumentException) {
				DrawableCompat.setTint(wrappedDrawable, Color.parseColor(defaultBackgroundColor))
			}
			colorHolder.setImageDrawable(wrappedDrawable)
		}

		// Unknown avatar codes fall back to the first avatar icon
		val si =
			GameData.avatarIcons.find { it.first == avatarCode }
		if (si == null) {
			avatarDrawable.setImageDrawable(
				ContextCompat.getDrawable(
					context,
					GameData.avatarIcons[0].second
				)
			)
		} else {
			avatarDrawable.setImageDrawable(
				ContextCompat.getDrawable(
					context,
					si.second
				)
			)
		}
	}

	fun setAvatarForPlayer(player: Participant) {
		if (player.hasAvatarSet) {
			// Exactly one of the two containers is visible after this call.
			imageAvatarContainer.visibility = View.GONE
			pandaAvatarContainer.visibility = View.VISIBLE
			updateAvatarView(player.pandaAvatar.avatarCode, player.pandaAvatar.bgColor)
		} else {
			imageAvatarContainer.visibility = View.VISIBLE
			pandaAvatarContainer.visibility = View.GONE
			// Glide.with(view) ties the load to that view's lifecycle. circleCrop crops the loaded
			// image to a circle before it is set into the view.
			Glide.with(imageAvatarContainer).load(player.avatar)
				.circleCrop()
				.into(imageAvatarContainer)
		}
	}
}
