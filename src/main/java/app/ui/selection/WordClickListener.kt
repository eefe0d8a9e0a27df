/*
 * Moves the adapter's selection to the tapped word, rebinds the old and new rows so their check
 * marks update, then passes the word to onWordSelected.
 */
package app.ui.selection

import android.view.View

class WordClickListener(
    val holder: WordListAdapter.WordViewHolder,
    val adapter: WordListAdapter,
    val position: Int,
    val word: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val previousSelection = adapter.selectedIndex
        adapter.selectedIndex = position
        adapter.notifyItemChanged(previousSelection)
        adapter.notifyItemChanged(adapter.selectedIndex)
        adapter.onWordSelected(word)
    }
}
