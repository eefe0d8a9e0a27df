/*
 * Click listener for the word-pack list adapter that ignores every click.
 */
package app.lanletro.selection

import android.view.View
import app.ui.waiting.players.WordPackAdapter as WordPackListAdapter

class NoOpSelectionListener : WordPackListAdapter.ClickListener {
    override fun onItemClick(view: View) {

    }
}
