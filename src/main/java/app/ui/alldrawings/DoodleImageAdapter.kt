/*
 * Shows doodle images in a RecyclerView, with each row holding a Glide-loaded picture and its
 * word. Callers fill doodleImages directly and must notify the adapter themselves, since no code
 * here does. Each bind attaches a new DoodleImageClickListener, which reaches onItemSelected
 * through the holder's adapter field.
 */
package app.ui.alldrawings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.auth.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.priredex.draw.R
import com.priredex.draw.network.http.response.DoodleImage

class DoodleImageAdapter(val onItemSelected: (DoodleImage) -> Unit) : RecyclerView.Adapter<DoodleImageAdapter.DoodleImageViewHolder>() {

    /**
     * Read by position on every bind, and getItemCount follows its size.
     */
    val doodleImages = mutableListOf<DoodleImage>()

    override fun getItemCount() = doodleImages.size

    override fun onBindViewHolder(holder: DoodleImageViewHolder, position: Int) {
        val image = doodleImages[position]

        // Set again on each bind, so a recycled holder reports the image it shows now, not an
        // earlier one.
        holder.view.setOnClickListener(DoodleImageClickListener(holder, image))

        // CenterCrop runs before RoundedCorners, so the 6 dp corners, converted to pixels, are cut
        // from the cropped bitmap. A spinner in the primary colour shows until loading ends.
        with(holder.doodleImageView) {
            Glide.with(this)
                .load(image.url)
                .transforms(CenterCrop(), RoundedCorners(ViewUtils.dpToPx(6, context)))
                .placeholder(CircularProgressDrawable(context).apply {
                    setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary))
                })
                .into(this)
        }

        with(holder.wordView) {
            text = image.word
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoodleImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_all_drawings, parent, false)
        return DoodleImageViewHolder(view)
    }

    inner class DoodleImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val doodleImageView: ImageView = view.findViewById(R.id.drawing)
        val wordView: TextView = view.findViewById(R.id.word)
        val adapter = this@DoodleImageAdapter
    }
}
