/*
 * Lists word packs in a RecyclerView and can end the list with an add button. Clicks on a pack row
 * or on the add button go to the same ClickListener with the row's view, and the listener tells
 * them apart by that view.
 */
package app.ui.waiting.players

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.http.response.WordPack
import com.bumptech.glide.Glide
import java.util.UUID

class WordPackAdapter(val clickListener: ClickListener, private val showAddButton: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val lanleTro = arrayListOf<WordPack>()
    /** The packs listed; the add button, if shown, follows them. */
    val packs get() = lanleTro
    override fun getItemCount(): Int {
        // The add button counts as one extra row when shown; with 3 packs that is 4 rows, and
        // position 3 is the button.
        return lanleTro.size + if (showAddButton) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The add button sits at position lanleTro.size; when the button is hidden no position
        // reaches that value, so every row is a pack. The layout id doubles as the view type.
        return if (position == lanleTro.size) R.layout.rv_item_add_word_pack_list else R.layout.rv_item_word_pack_list
    }

    /**
     * Only pack rows are bound. The add-button row holds no data, and its click is set once when
     * its holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WordPackViewHolder -> {
                val wordPack = lanleTro[position]
                holder.itemView.setOnClickListener(WordPackClickListener(holder))
                // Every pack row shows the same fixed drawable as its icon.
                Glide.with(holder.packIcon).load(R.drawable.share).into(holder.packIcon)
            }
        }
    }

    /**
     * The view type is the layout id to inflate, so any type other than the pack layout builds the
     * add-button holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.rv_item_word_pack_list -> {
                WordPackViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }
            else -> {
                AddWordPackViewHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }
        }
    }

    /**
     * The click handler is attached once per holder, since this row shows no data that would
     * change when it is reused.
     */
    inner class AddWordPackViewHolder(val addView: View) : RecyclerView.ViewHolder(addView) {
        init {
            addView.setOnClickListener {
                clickListener.onItemClick(addView)
            }
        }
    }

    inner class WordPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val packIcon = itemView.findViewById<ImageView>(R.id.packIcon)
        val adapter: WordPackAdapter
            get() = this@WordPackAdapter
    }

    interface ClickListener {
        fun onItemClick(view: View)
    }
}
