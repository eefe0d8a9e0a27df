/*
 * Dialog for picking word packs in a two-column grid. Each toggle updates the count label,
 * replaces selectedPacks and mirrors the selection into selectionModel, a second list adapter that
 * ignores clicks and hides its add button. The add button hands selectedPacks to
 * onLanleTroSelected and closes the dialog.
 */
package app.lanletro.selection

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.waiting.players.WordPackAdapter as WordPackListAdapter
import com.priredex.draw.R
import com.priredex.draw.network.http.response.WordPack
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import androidx.appcompat.app.AppCompatDialog

class WordPackSelectionDialog(
    context: Context,
    @JvmField val onLanleTroSelected: (List<WordPack>) -> Unit
) : AppCompatDialog(context, 0) {

    /**
     * The lambda reads selectionModel only when a pack is tapped, well after construction, so its
     * later declaration doesn't matter; findViewById also relies on setContentView having run.
     */
    val adapter = WordPackAdapter(
        onPackSelectionChanged = { selected ->
            findViewById<TextView>(R.id.selectedPackCountText).text =
                context.getString(R.string.template_packs_selected, selected.size)
            selectedPacks = selected
            selectionModel.packs.clear()
            selectionModel.packs.addAll(selected)
            selectionModel.notifyDataSetChanged()
        }
    )

    private val selectionModel = WordPackListAdapter(
        NoOpSelectionListener(),
        showAddButton = false
    )

    var pendingPacks : List<WordPack>? = null
    /**
     * Starts empty and changes only on a toggle, so packs already flagged when the dialog opens
     * are not in it until some pack is tapped.
     */
    @JvmField var selectedPacks : List<WordPack> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_word_pack_selection)

        findViewById<PrimaryActionButton>(R.id.addButton).setOnClickListener {
            onLanleTroSelected(selectedPacks)
            dismiss()
        }
        // Closes without calling onLanleTroSelected.
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.lanleTroRv).apply { this.adapter = this@WordPackSelectionDialog.adapter
            layoutManager = GridLayoutManager(context, 2)
        }
    }

    override fun show() {
        super.show()
        // Rebinds the rows so that packs assigned before show appear.
        adapter.notifyDataSetChanged()
    }
}
