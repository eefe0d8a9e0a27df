/*
 * RecyclerView adapter listing word packs from the mutable packs list, using each pack's isDefault
 * flag as its selected state. Each bind fills a row and attaches a fresh WordPackClickListener,
 * which toggles the flag and reports the flagged packs through onPackSelectionChanged. Callers
 * that replace or edit packs must notify the adapter afterwards.
 */
package app.lanletro.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.http.response.WordPack
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class WordPackAdapter(
    val onPackSelectionChanged: (List<WordPack>) -> Unit
) : RecyclerView.Adapter<WordPackAdapter.WordPackViewHolder>() {

    /**
     * WordPackClickListener reads this list to build the selected list, and it holds the same pack
     * objects the listener mutates.
     */
    var packs : MutableList<WordPack> = ArrayList()

    override fun getItemCount(): Int {
        return packs.size
    }

    override fun onBindViewHolder(holder: WordPackViewHolder, position: Int) {
        val pack = packs[position]
        holder.nameText.text = pack.name
        holder.handleText.text = pack.code
        holder.selectedTick.isVisible = pack.isDefault
        holder.wordCountText.text = pack.wordsCount.toString()
        // joinToString uses its default comma-and-space separator, so [cat, dog] shows as "cat,
        // dog".
        holder.wordSampleText.text = pack.topWords.joinToString()
        // Glide ties the load to the view, and into() replaces any earlier request on a recycled
        // row; the icon is center-cropped, then given 10px rounded corners.
        Glide.with(holder.iconView)
            .load(pack.icon)
            .transform(
                CenterCrop(),
                RoundedCorners(10)
            )
            .into(holder.iconView)
        holder.view.setOnClickListener(
            WordPackClickListener(holder, pack, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordPackViewHolder {
        return WordPackViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_word_pack_selection_item, parent, false)
        )
    }

    inner class WordPackViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Lets the click listener reach packs and the callback from a holder.
         */
        val adapter: WordPackAdapter
            get() = this@WordPackAdapter

        val nameText: TextView = view.findViewById(R.id.packName)
        val handleText: TextView = view.findViewById(R.id.packHandle)
        val selectedTick: ImageView = view.findViewById(R.id.selectedTickView)
        val iconView: ImageView = view.findViewById(R.id.packIcon)
        val wordSampleText: TextView = view.findViewById(R.id.packWordSampleText)
        val wordCountText: TextView = view.findViewById(R.id.packWordCountValue)

    }
}
