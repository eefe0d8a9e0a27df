/*
 * Reaction picker view that inflates a layout with a search field and two lists: reactions the
 * user owns, and the whole store. setData fills both ReactionsAdapter instances from one list.
 * Each adapter reports item clicks back to this view, which passes them on to the listener that
 * setListener last registered. Clicks that arrive before any listener is set are dropped.
 */
package com.priredex.draw.widgets.reactions_shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.priredex.draw.R
import com.priredex.draw.databinding.ReactionStoreBinding
import com.priredex.draw.network.http.response.Reaction
import com.priredex.draw.utils.SearchTextWatcher

class ReactionsShop
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ReactionsItemClickListener {


    // Stays null until setListener runs; onReactionClick uses a safe call, so clicks while it is
    // null do nothing.
    private var reactionsListener: ReactionsItemClickListener? = null

    private val binding: ReactionStoreBinding

    // Both adapters use this view as their click listener and differ only in row layout and the
    // boolean argument.
    private val myReactionsAdapter =
        ReactionsAdapter(this, R.layout.list_item_my_reaction, false)
    private val reactionsStoreAdapter =
        ReactionsAdapter(this, R.layout.list_item_reactions_store, true)

    init {
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own
        // root view, which the ConstraintLayout cast below depends on.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_reaction_store, this, false)
        addView(root)

        // A missing id throws NullPointerException naming the resource, so a layout mismatch fails
        // while the view is built, not on first use.
        binding = ReactionStoreBinding(
            root as ConstraintLayout,
            root.findViewById<TextInputEditText>(R.id.edit_text_search)
                ?: throw root.missingViewException(R.id.edit_text_search),
            root.findViewById<ConstraintLayout>(R.id.layout_my_reactions)
                ?: throw root.missingViewException(R.id.layout_my_reactions),
            root.findViewById<ConstraintLayout>(R.id.layout_shop_reactions)
                ?: throw root.missingViewException(R.id.layout_shop_reactions),
            root.findViewById<RecyclerView>(R.id.my_reaction_list)
                ?: throw root.missingViewException(R.id.my_reaction_list),
            root.findViewById<RecyclerView>(R.id.reactions_store_list)
                ?: throw root.missingViewException(R.id.reactions_store_list),
            root.findViewById<AppCompatTextView>(R.id.tex_view_my_reactions)
                ?: throw root.missingViewException(R.id.tex_view_my_reactions),
            root.findViewById<AppCompatTextView>(R.id.tex_view_shop_reactions)
                ?: throw root.missingViewException(R.id.tex_view_shop_reactions),
            root.findViewById<TextInputLayout>(R.id.text_input_search)
                ?: throw root.missingViewException(R.id.text_input_search)
        )

        binding.myReactionList.adapter = myReactionsAdapter
        binding.reactionsStoreList.adapter = reactionsStoreAdapter

        // The watcher receives this view itself.
        binding.editTextSearch.addTextChangedListener(SearchTextWatcher(this))
    }

    // getResourceName returns the "package:type/name" form, which is clearer in the message than
    // the raw int id.
    private fun View.missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    override fun onReactionClick(position: Int, reaction: Reaction) {
        // Forward the item click to the registered listener
        reactionsListener?.onReactionClick(position, reaction)
    }

    // For example, quantityOwned values 0, 2 and 0 give one owned row and three store rows, so an
    // owned reaction appears in both lists.
    fun setData(reactionsList: List<Reaction>) {
        // Only a quantity above zero counts as owned.
        val myReactions = reactionsList.filter { it.quantityOwned > 0 }

        // Owned reactions are shown in their own section
        if (myReactions.isNotEmpty()) {
            binding.layoutMyReactions.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the empty section takes no space.
            binding.layoutMyReactions.visibility = View.GONE
        }
        myReactionsAdapter.reactions = myReactions
        // visibleReactions is reset to the full new list, so rows shown earlier are replaced, not
        // merged.
        myReactionsAdapter.visibleReactions.clear()
        myReactionsAdapter.visibleReactions.addAll(myReactions)
        // The whole list is redrawn, because no per-item change is computed.
        myReactionsAdapter.notifyDataSetChanged()

        reactionsStoreAdapter.reactions = reactionsList
        reactionsStoreAdapter.visibleReactions.clear()
        reactionsStoreAdapter.visibleReactions.addAll(reactionsList)
        reactionsStoreAdapter.notifyDataSetChanged()
    }

    fun setListener(reactionsItemClickListener: ReactionsItemClickListener) {
        // Replaces any earlier listener; only one is held at a time.
        reactionsListener = reactionsItemClickListener
    }
}
