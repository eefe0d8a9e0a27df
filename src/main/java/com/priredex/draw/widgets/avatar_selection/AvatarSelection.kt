/*
 * Shows a picker where the user chooses an avatar from a scaling carousel and a background color
 * from a horizontal list. init inflates the layout, builds the binding by hand, wires both
 * adapters, then restores the stored avatar's color and its position in the carousel. Scroll and
 * color events go to AvatarScrollListener and ColorSelectionListener, which both hold this view.
 * avatarSelectionCallback is the outward hook that randomizeSelection reports to, while
 * setColorSelection and setImageDrawable let callers push state in.
 */
package com.priredex.draw.widgets.avatar_selection

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.draw.databinding.AvatarSelectionBinding
import com.app.draw.ui.common.adapters.AvatarAdapter
import com.app.draw.ui.common.adapters.ColorAdapter
import com.app.draw.utils.AvatarStore2
import com.app.draw.utils.data.AvatarRepository
import com.app.draw.widgets.avatarselection.AvatarScrollListener
import com.app.draw.widgets.avatarselection.AvatarSelectionCallback
import com.app.draw.widgets.avatarselection.ColorSelectionListener
import com.priredex.draw.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class AvatarSelection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {
    private val defaultIndex = 0

    /**
     * Nullable, and in this file only randomizeSelection calls it, so a null value just skips that
     * report.
     */
    var avatarSelectionCallback: AvatarSelectionCallback? = null

    /**
     * Read once at construction, and this same list is the one colorAdapter indexes into.
     */
    private val colors = AvatarRepository.colors
    /**
     * Property initializers run before init, so this view is passed to the listener before binding
     * is assigned.
     */
    private val colorAdapter = ColorAdapter(colors, ColorSelectionListener(this))

    private val binding: AvatarSelectionBinding

    private val avatarAdapter = AvatarAdapter()

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, and its root
        // must be a LinearLayout or the cast below throws ClassCastException.
        binding = LayoutInflater.from(context).inflate(R.layout.avatar_selection, this, false).let { view ->
            addView(view)

            // Looks up a view of the inflated layout, failing on the first one that is missing
            fun <T : View> requiredView(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            // The views are looked up in this order, so the first missing ID aborts construction
            // with its resource name in the message.
            val avatarsListRv: DiscreteScrollView = requiredView(R.id.avatarsListRv)
            val colorHolder: ImageView = requiredView(R.id.colorHolder)
            val colorsRv: RecyclerView = requiredView(R.id.colorsRv)
            val frameLayout3: FrameLayout = requiredView(R.id.frameLayout3)

            AvatarSelectionBinding(view as LinearLayout, avatarsListRv, colorHolder, colorsRv, frameLayout3)
        }

        binding.colorsRv.apply {
            adapter = colorAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        binding.avatarsListRv.apply {
            adapter = avatarAdapter
            // Items away from the centre shrink toward 0.7 of full size, anchored at their bottom
            // edge.
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(avatarScaleminSize)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build()
            )
            // Adds an AvatarScrollListener built around this view to U0.
            U0.add(AvatarScrollListener(this@AvatarSelection))
        }

        avatarAdapter.apply {
            // The whole list is replaced, so a full refresh is used rather than ranged
            // notifications.
            avatars = AvatarRepository.instance.avatars
            notifyDataSetChanged()
        }

        // The stored color is restored only when both the avatar and its background color are
        // non-null. Otherwise the adapter keeps its own initial selection.
        AvatarStore2.avatar?.also { avatar ->
            avatar.getBgColor()?.apply { colorAdapter.selectColor(this) }
        }

        // Matches on the stored avatar's sprite, or the default avatar's when none is stored. If
        // nothing matches, including an empty list, it falls back to index 0.
        val selectedAvatarIndex = AvatarRepository.instance
            .avatars
            .indexOfFirst {
                // Sprites are compared with equals. For example, if the stored sprite matches the
                // third avatar, the index is 2.
                it.getSprite() == (AvatarStore2.avatar ?: AvatarStore2.defaultAvatar).getSprite()
            }.let { if (it != -1) it else defaultIndex }

        // The resolved index is passed to n0 even when the avatar list is empty, in which case it
        // is the fallback 0. randomizeSelection skips this call on an empty list.
        binding.avatarsListRv.n0(selectedAvatarIndex)
    }

    /**
     * Picks a random avatar, which is skipped when there are none, and a random color, then
     * reports that color through the callback.
     */
    fun randomizeSelection() {
        AvatarRepository.instance.also { panda ->
            if (panda.avatars.isNotEmpty()) binding.avatarsListRv.n0(panda.avatars.indices.random())
        }

        // Select a random color and refresh both the old and the new item
        val randomIndex = colorAdapter.colors.indices.random()
        // Unlike the avatar pick above, an empty color list is not guarded here, and random() on
        // an empty range throws NoSuchElementException.
        val selectedColor = colorAdapter.colors[randomIndex]
        val previousIndex = colorAdapter.selectedIndex
        colorAdapter.selectedIndex = randomIndex
        // The old index is refreshed so it loses its highlight, and the new one so it gains it.
        colorAdapter.notifyItemChanged(previousIndex)
        colorAdapter.notifyItemChanged(colorAdapter.selectedIndex)
        colorAdapter.onColorClick(selectedColor)

        // Reads the color back from the adapter after its index has been updated, so it matches
        // the random pick.
        avatarSelectionCallback?.onColorSelected(colorAdapter.selectedColor())
    }

    /**
     * This only changes the adapter's selection and does not invoke avatarSelectionCallback.
     */
    fun setColorSelection(color: String) {
        colorAdapter.selectColor(color)
    }

    /**
     * A null drawable clears the preview image.
     */
    fun setImageDrawable(drawable: Drawable?) {
        binding.colorHolder.setImageDrawable(drawable)
    }

    companion object {
        private const val avatarScaleminSize = .7f
        private const val DEFAULT_INDEX = 0
    }
}
