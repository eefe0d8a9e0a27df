/*
 * Shows a horizontal strip of drawings and an enlarged view of one drawing with its word, creator
 * avatar and creator name. It starts in a loading state with the content hidden and a progress bar
 * shown. setDoodles switches to the content, refills the adapter and enlarges the first drawing.
 * The adapter's DoodleSelectedHandler and the share button's ShareClickListener both receive this
 * widget, so they can reach its views and methods.
 */
package com.priredex.draw.widgets.all_drawings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ViewUtils
import app.ui.alldrawings.DoodleImageAdapter
import app.ui.alldrawings.DoodleSelectedHandler
import app.ui.alldrawings.ShareClickListener
import com.priredex.draw.R
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.widgets.AvatarView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class AllDrawingsWidget(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private val doodlesAdapter = DoodleImageAdapter(
            DoodleSelectedHandler(
                    this
            )
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_all_drawings, this, true)
        // Loading state until setDoodles is called.
        findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                R.id.contentView).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.allDrawingsRvList).apply {
            adapter = doodlesAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Items can scroll through the padding area rather than being clipped at it.
            clipToPadding = false
        }

        findViewById<ImageView>(R.id.shareButton).setOnClickListener(
                ShareClickListener(
                        this,
                        context
                )
        )
    }

    fun setDoodles(doodles: List<DoodleImage>) {
        // An empty list hides the whole widget, although the inner content and progress bar are
        // still switched as if loaded.
        visibility = if (doodles.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                R.id.contentView).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        // The backing list is replaced wholesale, so a full data-set change is signalled.
        doodlesAdapter.doodleImages.clear()
        doodlesAdapter.doodleImages.addAll(doodles)
        doodlesAdapter.notifyDataSetChanged()

        if (doodles.isNotEmpty())
            showEnlargedDoodle(doodles[0])
    }

    fun showEnlargedDoodle(image: DoodleImage) {
        // Center crop runs before the 6 dp rounded corners, so the corners are cut from the
        // cropped image. A spinner in the primary colour shows while the image loads.
        Glide.with(findViewById<ImageView>(R.id.enlargedImageView))
                .load(image.url)
                .transforms(CenterCrop(), RoundedCorners(
                        ViewUtils.dpToPx(6, findViewById<ImageView>(
                                R.id.enlargedImageView).context
                        )
                ))
                .placeholder(CircularProgressDrawable(findViewById<ImageView>(R.id.enlargedImageView).context).apply {
                    setColorSchemeColors(
                            ContextCompat.getColor(findViewById<ImageView>(
                                    R.id.enlargedImageView).context, R.color.colorPrimary
                            )
                    )
                })
                .into(findViewById<ImageView>(R.id.enlargedImageView))

        findViewById<TextView>(R.id.wordValue).text = image.word

        // The avatar view is rebuilt for each call from the drawing's avatar code and background
        // colour.
        ViewUtils.addChildView(findViewById<AvatarView>(R.id.avatarContainer),
                AvatarView(findViewById<ImageView>(R.id.enlargedImageView).context).apply {
                    updateAvatarView(
                            image.pandaAvatar.avatarCode,
                            image.pandaAvatar.bgColor
                    )
                })
        findViewById<TextView>(R.id.userNameValue).text = image.creatorName
    }
}
