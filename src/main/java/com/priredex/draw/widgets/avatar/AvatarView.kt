/*
 * Shows an avatar as flat images rather than stacked accessory layers. V1 avatars tint a circle
 * into the colour holder and pick a bundled drawable, and V2 avatars load one remote image whose
 * query string names every part. Players without an avatar get a plain image view created on first
 * use. setAvatarForPlayer toggles the panda container and the plain image so only one of them is
 * visible.
 */
package com.priredex.draw.widgets.avatar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.request.RequestOptions
import com.priredex.draw.R
import com.priredex.draw.network.http.response.User
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.db.models.PandaAvatarV2
import com.app.core.databinding.WidgetAvatarViewBinding
import com.app.core.utils.avatar.AvatarRepository
import com.common.ui.image.ext.loadImage

class AvatarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding: WidgetAvatarViewBinding

    /**
     * Created once by setAvatarForPlayer and reused afterwards; it is added after the inflated
     * layout, so it draws above it.
     */
    private var plainAvatarView: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_avatar_view, this, false)
            .also {
                addView(it)
                binding = WidgetAvatarViewBinding.bind(it)
            }
    }

    /**
     * Each part code becomes a query parameter on the fixed asset URL, so one remote image carries
     * the background and accessories together, with a placeholder shown while it loads. The colour
     * holder is then set to a transparent drawable, so a circle tinted by an earlier setAvatar
     * call does not stay visible beneath it.
     */
    private fun setV2AvatarInfo(avatar: PandaAvatarV2) {
        val assetUri =
            "https://static.avatars.example/v2/sticker/avatar"

        val spriteUri = Uri.parse(assetUri).buildUpon()
            .appendQueryParameter("sprite", avatar.sprite)
            .appendQueryParameter("bg_color", avatar.bgColor)
            .appendQueryParameter("eye_wear", avatar.eyeWear)
            .appendQueryParameter("head_wear", avatar.headWear)
            .appendQueryParameter("mouth_wear", avatar.mouthWear)

            .build().toString()
        binding.avatarDrawable.loadImage(
            spriteUri,
            RequestOptions().placeholder(R.drawable.avatar_placeholder),
        )

        binding.colorHolder?.setImageDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            )
        )
    }

    /**
     * This is the same switch as in the customisation view: a circle-cropped URL image when the
     * player has no avatar, otherwise V2 when its set flag is true, otherwise V1.
     */
    fun setAvatarForPlayer(player: Participant) {
        if (!player.hasAvatarSet) {
            binding.pandaAvatarContainer.visibility = View.GONE

            (plainAvatarView ?: ImageView(context).also {
                addView(it)
                plainAvatarView = it
            }).also {
                it.visibility = View.VISIBLE
                it.loadImage(
                    player.avatar,
                    RequestOptions.circleCropTransform().placeholder(R.drawable.avatar_placeholder)
                )
            }

        } else {
            binding.pandaAvatarContainer.visibility = View.VISIBLE
            plainAvatarView?.visibility = View.GONE

            if (!player.pandaAvatarV2.set) {
                setAvatar(player.pandaAvatar)
            } else {
                setAvatarV2(player.pandaAvatarV2)
            }
        }
    }

    /**
     * The fallback tint is used when bgColor fails to parse. An avatarCode absent from
     * AvatarRepository.colors shows the drawable of the list's first entry.
     */
    fun setAvatar(avatar: PandaAvatar) {
        val avatarCode = avatar.avatarCode
        val avatarcolor = avatar.bgColor

        val colorDrawable =
            ContextCompat.getDrawable(context, R.drawable.circle)?.let {
                DrawableCompat.wrap(it).also { backgroundDrawable ->
                    try {
                        DrawableCompat.setTint(backgroundDrawable, Color.parseColor(avatarcolor))
                    } catch (e: Exception) {
                        DrawableCompat.setTint(backgroundDrawable, Color.parseColor("#83E346"))
                    }
                }
            }

        if (colorDrawable != null) {
            binding.colorHolder.setImageDrawable(colorDrawable)
        }

        binding.avatarDrawable.setImageDrawable(
            if (AvatarRepository.colors.none { it.first == avatarCode }) ContextCompat.getDrawable(
                context,
                AvatarRepository.colors[0].second
            )
            else ContextCompat.getDrawable(
                context,
                AvatarRepository.colors.first { it.first == avatarCode }.second
            )
        )
    }

    fun setAvatarV2(avatar: PandaAvatarV2) {
        setV2AvatarInfo(avatar)
    }

    /**
     * V2 takes priority when its set flag is true.
     */
    fun setUserAvatar(user: User) {
        if (user.avatarV2.set) {
            setAvatarV2(user.avatarV2)
        } else {
            setAvatar(user.avatar)
        }
    }
}
