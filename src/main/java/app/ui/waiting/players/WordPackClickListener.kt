package app.ui.waiting.players

import android.view.View

/**
 * Forwards a pack-row click to the adapter's ClickListener with that row's item view.
 */
class WordPackClickListener(private val holder: WordPackAdapter.WordPackViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        this@WordPackClickListener.holder.adapter.clickListener.onItemClick(this@WordPackClickListener.holder.itemView)
    }
}
