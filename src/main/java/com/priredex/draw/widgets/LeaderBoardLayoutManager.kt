/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints its stack
 * trace. That pass is left unfinished instead of crashing the RecyclerView.
 */
package com.priredex.draw.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LeaderBoardLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
	LinearLayoutManager(context, orientation, reverseLayout) {
	override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
		try {
			super.onLayoutChildren(recycler, state)
		} catch (e: IndexOutOfBoundsException) {
			e.printStackTrace()
		}
	}
}
