/*
 * Draws a layered avatar with the inflated base layout as child 0 and four accessory slots at
 * children 1 to 4, which addAccessoryView swaps in place; later children draw over earlier ones.
 * V2 avatars and single store items are looked up in avatarStoreModel and routed to fixed slots
 * (sprite 0, head wear 1, eye wear 2, mouth wear 3), while the background colour tints the view's
 * own background. V1 avatars instead fill the binding's colour holder and avatar drawable, and
 * players without an avatar get a plain image view created on first use. onSizeChanged pushes the
 * measured size into accessory views that already exist, and avatarStoreModel should hold the
 * store before V2 avatars are set, since every part is looked up in it.
 */
package com.priredex.draw.widgets.avatar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.request.RequestOptions
import com.priredex.draw.R
import com.priredex.draw.network.http.response.User
import com.priredex.draw.network.ws.models.AvatarStoreData
import com.priredex.draw.network.ws.models.AvatarStoreModelItem
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.db.models.PandaAvatarV2
import com.app.core.databinding.WidgetAvatarCustomizationViewBinding
import com.app.core.utils.avatar.AvatarRepository
import com.app.core.widgets.avatar.AvatarAccessoryView
import com.common.ui.image.ext.loadImage
import java.util.HashMap

class AvatarCustomisationView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    /**
     * Assigned once in init from the inflated root, so it always refers to child 0.
     */
    private val binding: WidgetAvatarCustomizationViewBinding

    /**
     * Source of the code-to-item lookups in setV2AvatarInfo; a code missing from it, or mapped to
     * something other than an AvatarStoreModelItem, leaves that slot blank.
     */
    var avatarStoreModel: AvatarStoreData = AvatarStoreData.INVALID

    /**
     * Last width and height from onSizeChanged, (0, 0) until the first layout; each new
     * AvatarAccessoryView is built with whatever value this holds at that moment.
     */
    private var viewSize: Pair<Int, Int> = Pair(0, 0)

    /**
     * Keyed by the accessory index (one less than the child index, after the inflated layout), so
     * a replacement overwrites the entry for the view it removed.
     */
    private val accessoryViews: HashMap<Int, AppCompatImageView> = hashMapOf()

    /**
     * Passed unchanged to every AvatarAccessoryView created by addAccessoryView and not read
     * anywhere else in this class.
     */
    var local: Boolean = false

    /**
     * Created on first use by setAvatarForPlayer and reused afterwards; it is added after the slot
     * views, so it draws above them.
     */
    private var plainAvatarView: ImageView? = null

    init {
        // The layout is inflated without attaching so it can be added explicitly as child 0 and
        // then bound.
        LayoutInflater.from(context).inflate(R.layout.widget_avatar_customization_view, this, false)
            .also {
                addView(it)
                binding = WidgetAvatarCustomizationViewBinding.bind(it)
            }

        // Four placeholder children fill indices 1 to 4, so every slot already exists before
        // addAccessoryView first replaces it at zIndex + 1.
        for (i in (0..3)){
            addView(View(context))
        }
    }

    private fun setEyeWearItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        addAccessoryView(avatarStoreModelItem, 2)
    }

    private fun setHeadWearItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        addAccessoryView(avatarStoreModelItem, 1)
    }

    private fun setMouthWearItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        addAccessoryView(avatarStoreModelItem, 3)
    }

    private fun setSpriteItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        addAccessoryView(avatarStoreModelItem, 0)
    }

    /**
     * zIndex is the slot number 0 to 3, and the view lives at child zIndex + 1 because child 0 is
     * the base layout. For zIndex 2 (eye wear) the old child 3 is removed and the new view is
     * inserted at 3, so stacking order stays fixed however often a slot changes. A null item
     * inserts an empty image view, which clears the slot.
     */
    fun addAccessoryView(avatarStoreModelItem: AvatarStoreModelItem?, zIndex: Int) {
        val accessoryView = if (avatarStoreModelItem != null) {
            AvatarAccessoryView(context, avatarStoreModelItem, viewSize, local)
        } else {
            // blank view
            AppCompatImageView(context, null)
        }

        // getChildAt returns null for an index past the end, in which case nothing is removed
        // before the insert.
        if (getChildAt(zIndex + 1) != null) {
            removeViewAt(zIndex + 1)
        }

        accessoryViews[zIndex] = accessoryView
        addView(accessoryView, zIndex + 1)
    }

    private fun setEyeWearModelItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        setEyeWearItem(avatarStoreModelItem)
    }

    private fun setHeadWearModelItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        setHeadWearItem(avatarStoreModelItem)
    }

    private fun setMouthWearModelItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        setMouthWearItem(avatarStoreModelItem)
    }

    private fun setSpriteModelItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        setSpriteItem(avatarStoreModelItem)
    }

    /**
     * Here the item's svgUrl holds a colour string, which Color.parseColor uses to tint the circle
     * drawable; runCatching leaves the circle untinted if parsing fails. The result replaces this
     * view's own background, not the colour holder used by setAvatar. A null item changes nothing,
     * so clearing bg_color keeps the previous colour.
     */
    private fun setBgColorModelItem(avatarStoreModelItem: AvatarStoreModelItem?) {
        if (avatarStoreModelItem != null) {
            val avatarCode = avatarStoreModelItem.svgUrl
            val colorDrawable =
                ContextCompat.getDrawable(context, R.drawable.circle)?.let {
                    DrawableCompat.wrap(it).also { backgroundDrawable ->
                        runCatching {
                            DrawableCompat.setTint(
                                backgroundDrawable,
                                Color.parseColor(avatarCode)
                            )
                        }
                    }
                }

            if (colorDrawable != null) {
                background = colorDrawable
            }
        }
    }

    /**
     * Stores the new size and hands it to each existing AvatarAccessoryView, which then refreshes;
     * blank AppCompatImageView slots need no size and are skipped.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewSize = Pair(w, h)

        accessoryViews.forEach {
            if (it.value is AvatarAccessoryView) {
                (it.value as AvatarAccessoryView).viewSize = viewSize
                (it.value as AvatarAccessoryView).refresh()
            }
        }
    }

    /**
     * Resolves each of the five part codes in avatarStoreModel, where as? turns a missing or
     * wrongly typed entry into null and so blanks that slot. The call order below does not affect
     * stacking, because each slot has a fixed child index.
     */
    private fun setV2AvatarInfo(avatar: PandaAvatarV2) {
        val bgColorModelItem =
            avatarStoreModel.avatarStoreWithAvatarCode[avatar.bgColor] as? AvatarStoreModelItem
        val eyeWearModelItem =
            avatarStoreModel.avatarStoreWithAvatarCode[avatar.eyeWear] as? AvatarStoreModelItem
        val headWearModelItem =
            avatarStoreModel.avatarStoreWithAvatarCode[avatar.headWear] as? AvatarStoreModelItem
        val mouthWearModelItem =
            avatarStoreModel.avatarStoreWithAvatarCode[avatar.mouthWear] as? AvatarStoreModelItem
        val spriteModelItem =
            avatarStoreModel.avatarStoreWithAvatarCode[avatar.sprite] as? AvatarStoreModelItem

        setBgColorModelItem(
            bgColorModelItem
        )

        setEyeWearModelItem(
            eyeWearModelItem
        )

        setMouthWearModelItem(
            mouthWearModelItem
        )

        setHeadWearModelItem(
            headWearModelItem
        )

        setSpriteModelItem(
            spriteModelItem
        )
    }

    /**
     * Without an avatar, the panda container is hidden and the player's avatar URL is loaded
     * circle-cropped into the plain image view. Otherwise the plain view is hidden, and the V2
     * avatar is used over the V1 one when its set flag is true.
     */
    fun setAvatarForPlayer(player: Participant) {
        if (!player.hasAvatarSet) {
            binding.pandaAvatarContainer?.visibility = View.GONE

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
            binding.pandaAvatarContainer?.visibility = View.VISIBLE
            plainAvatarView?.visibility = View.GONE

            if (!player.pandaAvatarV2.set) {
                setAvatar(player.pandaAvatar)
            } else {
                setAvatarV2(player.pandaAvatarV2)
            }
        }
    }

    /**
     * For the V1 path, the bgColor string tints a circle drawable placed in the colour holder,
     * falling back to the fixed hex colour when parsing throws. avatarCode picks a drawable
     * resource from AvatarRepository.colors by matching each pair's first element. A code with no
     * match uses the first entry, so an unknown code shows colors[0] rather than nothing.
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
            binding.colorHolder?.setImageDrawable(colorDrawable)
        }

        binding.avatarDrawable?.setImageDrawable(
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
     * The user's V2 avatar takes priority when its set flag is true; otherwise the V1 avatar is
     * shown.
     */
    fun setUserAvatar(user: User) {
        if (user.avatarV2.set) {
            setAvatarV2(user.avatarV2)
        } else {
            setAvatar(user.avatar)
        }
    }

    /**
     * Routes one store item to its slot by accessoryType; any other type string is ignored.
     */
    fun setOverlayView(avatarStoreModelItem: AvatarStoreModelItem) {
        when (avatarStoreModelItem.accessoryType) {
            "eye_wear" -> {
                setEyeWearModelItem(avatarStoreModelItem)
            }
            "head_wear" -> {
                setHeadWearModelItem(avatarStoreModelItem)
            }
            "sprite" -> {
                setSpriteModelItem(avatarStoreModelItem)
            }
            "bg_color" -> {
                setBgColorModelItem(
                    avatarStoreModelItem
                )
            }
            "mouth_wear" -> {
                setMouthWearModelItem(avatarStoreModelItem)
            }
        }
    }

    /**
     * Passes null for the slot named by the item's accessoryType, which puts a blank view there;
     * for bg_color the null call leaves the background unchanged.
     */
    fun clearAccessory(avatarStoreModelItem: AvatarStoreModelItem) {
        when (avatarStoreModelItem.accessoryType) {
            "eye_wear" -> {
                setEyeWearModelItem(null)
            }
            "head_wear" -> {
                setHeadWearModelItem(null)
            }
            "sprite" -> {
                setSpriteModelItem(null)
            }
            "bg_color" -> {
                setBgColorModelItem(null)
            }
            "mouth_wear" -> {
                setMouthWearModelItem(null)
            }
        }
    }
}
