/*
 * Shows a reaction list whose children are swapped between a loading spinner, a centred empty
 * message and a column that holds a hint above a RecyclerView grid. setReactionsListState maps a
 * ResponseResource onto setLoading and showReactions. The mode property is forwarded to the
 * adapter, which renders the items in the chosen ViewMode.
 */
package com.priredex.draw.widgets.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.http.response.Reaction
import com.priredex.draw.network.http.response.ResponseResource
import h.h.b.f.b.b

class ReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyle) {

    var reactionClickListener: ReactionClickListener? = null
    enum class ViewMode {
        BIG, SMALL, MEDIUM
    }

    private val recyclerView = RecyclerView(context)
    private val hintText = AppCompatTextView(context).apply {
        setPadding(10,10,10,10)
        setText(b.j1(R.string.reaction_hint))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
    /**
     * Only attached to this view by showReactions, and detached again by any removeAllViews.
     */
    val layoutHint = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(hintText, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(recyclerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
    }
    private val loadingView = ProgressBar(context)
    private val emptyText = TextView(context).apply {
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        text = context.getString(R.string.buy_reactions_from_store)
        typeface = ResourcesCompat.getFont(context, R.font.manrope_bold)
    }
    private val adapter = ReactionsAdapter(ReactionItemClickHandler(this))

    /**
     * Even when the field already holds the value, the adapter is refreshed if its own viewMode
     * differs; notifyDataSetChanged rebinds every item.
     */
    var mode: ViewMode = ViewMode.SMALL
    set(value) {
        if (field != value) {
            field = value
        }
        if (adapter.viewMode != value) {
            adapter.viewMode = value
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Defaults to a three-column grid. A property initializer bypasses the setter, so init applies
     * the first value to recyclerView.
     */
    var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
    set(value) {
        field = value
        recyclerView.layoutManager = value
    }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    fun showReactions(reactions: List<Reaction>) {
        this.setLoading(false)
        if (reactions.isEmpty()) {
            // Clears every child, the hint and list included, before showing the empty message.
            removeAllViews()
            addView(emptyText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
        } else {
            removeView(emptyText)
            adapter.submitList(reactions)
            // indexOfChild returns -1 only when layoutHint is not already a child of this view, so
            // b.g is called just then.
            if (indexOfChild(layoutHint) == -1) b.g(this, layoutHint)
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            // Loading replaces all content; turning it off removes only the spinner and leaves the
            // list or message for showReactions to set.
            removeAllViews()
            addView(loadingView, LayoutParams(b.E0(30, context), b.E0(30, context)).apply {
                gravity = Gravity.CENTER
            })
        } else {
            removeView(loadingView)
        }
    }

    fun setReactionsListState(state: ResponseResource<List<Reaction>>) {
        when(state) {
            is ResponseResource.Success -> {
                setLoading(false)
                showReactions(reactions = state.data ?: emptyList())
            }
            is ResponseResource.Loading -> setLoading(true)
            is ResponseResource.Error -> {
                setLoading(false)
                // An error still shows its defaultValue list when one is given; null data in
                // either case leads to the empty message.
                showReactions(reactions = state.defaultValue ?: emptyList())
            }
        }
    }

    /**
     * Lets the host tell a tap on a reaction from a drag of it.
     */
    interface ReactionClickListener {
        fun onReactionClicked(reaction: Reaction)
        fun onReactionDragged(reaction: Reaction)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
