/*
 * Binds a list of doodle images into carousel rows, each showing the image, its word, its
 * creator's name and an avatar. The caller fills the public items list. getItemCount reports
 * either its size or Integer.MAX_VALUE when the remote auto-scroll flag is on, and
 * onBindViewHolder wraps positions back into the list. Taps go through CarouselItemClickListener
 * to the onClick lambda passed to the constructor.
 */
package ui.doodle.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.RemoteConfigHelper
import app.auth.ViewUtils
import com.priredex.draw.R
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.widgets.AvatarView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class CarouselAdapter(val onClick: (DoodleImage) -> Unit) :
    RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    /**
     * Read by index on every bind, so its contents decide what each wrapped position shows.
     */
    val items: MutableList<DoodleImage> = mutableListOf()

    inner class CarouselViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val doodleImageView: ImageView = view.findViewById(R.id.doodleImage)
        val titleText: TextView = view.findViewById(R.id.title)
        val nameText: TextView = view.findViewById(R.id.name)
        val avatarContainer: FrameLayout = view.findViewById(R.id.avatarContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_doodle_carousel_list, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {

        // With auto scroll on, getItemCount can be Integer.MAX_VALUE while items is empty, so this
        // guard avoids a modulo by zero.
        if (items.size == 0)
            return

        // The list may be endless (auto scroll), so wrap the position
        val adjustedPosition = position % items.size
        // For example, with 5 items, position 12 binds item 2 and position 5 binds item 0.
        val item = items[adjustedPosition]

        // A new listener is built on each bind and captures this item, so a recycled row reports
        // the item it currently shows.
        holder.view.setOnClickListener(CarouselItemClickListener(this, item))

        // Glide crops the image to fill, rounds its corners by 6 dp converted to pixels, and shows
        // a spinner in the primary color until the image loads.
        com.bumptech.glide.Glide.with(holder.doodleImageView)
            .load(item.url)
            .transform(
                CenterCrop(), RoundedCorners(
                    ViewUtils.dpToPx(6, holder.doodleImageView.context)
                )
            ).placeholder(
                CircularProgressDrawable(holder.doodleImageView.context).apply {
                    strokeWidth = 2.0f
                    centerRadius = 30.0f
                    invalidateSelf()
                    setColorSchemeColors(
                        androidx.core.content.ContextCompat.getColor(
                            holder.doodleImageView.context,
                            R.color.colorPrimary
                        )
                    )
                    // The spinner is started here so it animates while it stands as the
                    // placeholder.
                    start()
                }
            )
            .into(holder.doodleImageView)

        holder.nameText.text = item.creatorName
        holder.titleText.text = item.word

        // A fresh AvatarView is created on every bind and handed to ViewUtils.addViewToContainer.
        val avatarView = AvatarView(holder.doodleImageView.context)
        avatarView.updateAvatarView(item.pandaAvatar.avatarCode, item.pandaAvatar.bgColor)

        ViewUtils.addViewToContainer(holder.avatarContainer, avatarView)
    }

    override fun getItemCount(): Int {
        // The flag is read on every call, so a change to it alters the reported count the next
        // time the list asks.
        if (RemoteConfigHelper.instance.getBoolean("doodle_showcase_auto_scroll"))
            return Integer.MAX_VALUE
        return items.size
    }
}
