/*
 * Shows the strings in words as checkable rows, with only the row at selectedIndex checked. Each
 * bind attaches a WordClickListener holding that row's position and word; the listener moves
 * selectedIndex, rebinds both affected rows and reports the word through onWordSelected.
 */
package app.ui.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R

class WordListAdapter(
    val onWordSelected: (String) -> Unit
) : RecyclerView.Adapter<WordListAdapter.WordViewHolder>() {

    val words = mutableListOf<String>()
    /**
     * -1 matches no position, so no row is checked until a word is tapped.
     */
    var selectedIndex: Int = -1

    override fun getItemCount(): Int = words.size

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        val word = words[position]
        holder.wordView.isChecked = position == selectedIndex
        holder.wordView.text = word
        with(holder.wordView) {
            setOnClickListener(WordClickListener(holder, this@WordListAdapter, position, word))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val context = parent.context
        return WordViewHolder(
            LayoutInflater.from(context).inflate(R.layout.choose_word_list_item, parent, false)
        )
    }

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wordView: CheckedTextView = itemView.findViewById(R.id.wordValue)
    }
}
