/*
 * Row click handler for WordPackAdapter. After flipping isDefault, it rebinds only that row to
 * update the tick, then passes every pack whose flag is set (for example two of three) to
 * onPackSelectionChanged.
 */
package app.lanletro.selection

import android.view.View
import com.priredex.draw.network.http.response.WordPack

class WordPackClickListener(
    val holder: WordPackAdapter.WordPackViewHolder,
    val pack: WordPack,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Toggles this pack's selection; the adapter's list holds the same objects.
        pack.isDefault = !pack.isDefault

        holder.adapter.notifyItemChanged(position)
        holder.adapter.onPackSelectionChanged(
            holder.adapter.packs
                .filter { wp -> wp.isDefault }
        )
    }

}
