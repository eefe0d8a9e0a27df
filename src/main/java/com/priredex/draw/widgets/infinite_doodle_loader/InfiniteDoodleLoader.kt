/*
 * Horizontal RecyclerView that shows an effectively endless strip of doodles, each cell filled
 * with a drawable picked at random from a fixed list of 40. Scrolling goes through
 * SpeedyLinearLayoutManager, whose smooth scroller sets the travel speed, and onTimerTick
 * smooth-scrolls to whatever position it is given. A DoodleLoaderTimer is built with this view
 * during init but never started here, so callers reach it through the public autoScrollTimer.
 * Because positions never map to fixed content, the same position can show a different doodle each
 * time it is rebound.
 */
package com.priredex.draw.widgets.infinite_doodle_loader

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import timer.DoodleLoaderTimer
import com.priredex.draw.R

class InfiniteDoodleLoader(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet, 0) {

    private val adapter = DoodleAdapter()
    var autoScrollTimer: CountDownTimer? = null

    init {
        autoScrollTimer?.cancel()
        autoScrollTimer = DoodleLoaderTimer(this, Long.MAX_VALUE, 1500)

        // Horizontal and not reversed, so increasing tick values scroll to the right through the
        // list.
        layoutManager = SpeedyLinearLayoutManager(context, HORIZONTAL, false)
        setAdapter(adapter)
    }

    /** Each tick of the auto-scroll timer moves on to the next doodle. */
    fun onTimerTick(tick: Int) {
        // The tick is used as the adapter position itself; with an item count of Int.MAX_VALUE
        // every non-negative Int tick is a valid target.
        smoothScrollToPosition(tick)
    }

    class DoodleAdapter : RecyclerView.Adapter<DoodleAdapter.DoodleViewHolder>() {
        /**
         * Forty drawable ids, indexed 0 to 39 by the random pick in onBindViewHolder.
         */
        val doodleIds = listOf(
            R.drawable.load0,
            R.drawable.load1,
            R.drawable.load2,
            R.drawable.load3,
            R.drawable.load4,
            R.drawable.load5,
            R.drawable.load6,
            R.drawable.load7,
            R.drawable.load8,
            R.drawable.load9,
            R.drawable.load10,
            R.drawable.load11,
            R.drawable.load12,
            R.drawable.load13,
            R.drawable.load14,
            R.drawable.load15,
            R.drawable.load16,
            R.drawable.load17,
            R.drawable.load18,
            R.drawable.load19,
            R.drawable.load20,
            R.drawable.load21,
            R.drawable.load22,
            R.drawable.load23,
            R.drawable.load24,
            R.drawable.load25,
            R.drawable.load26,
            R.drawable.load27,
            R.drawable.load28,
            R.drawable.load29,
            R.drawable.load30,
            R.drawable.load31,
            R.drawable.load32,
            R.drawable.load33,
            R.drawable.load34,
            R.drawable.load35,
            R.drawable.load36,
            R.drawable.load37,
            R.drawable.load38,
            R.drawable.load39
        )

        /**
         * Holds the inflated cell root; the ImageView inside it is looked up by id at bind time.
         */
        class DoodleViewHolder(val doodleView: View) : RecyclerView.ViewHolder(doodleView)

        // Practically endless list of random doodles
        override fun getItemCount(): Int {
            // Positions carry no data of their own, so the count only has to be large enough that
            // scrolling never reaches the end.
            return Int.MAX_VALUE
        }

        /**
         * Math.random() is below 1, so the index stays within 0 to 39; for example 0.987 times 40
         * is 39.48, truncated to 39, which selects load39.
         */
        override fun onBindViewHolder(holder: DoodleViewHolder, position: Int) {
            // Get random drawable resource id
            val doodleId = doodleIds[(Math.random() * doodleIds.size).toInt()]
            // Get drawable
            val drawable = ContextCompat.getDrawable(holder.doodleView.context, doodleId)

            val iv = holder.doodleView.findViewById<ImageView>(R.id.doodleView)
            iv.setImageDrawable(drawable)
        }

        /**
         * Inflating with the parent but attachToRoot false lets the cell use the parent's layout
         * params while leaving the attaching to RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoodleViewHolder {
            return DoodleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.widget_infinite_doodle_loader,
                    parent,
                    false
                )
            )
        }

    }
}
