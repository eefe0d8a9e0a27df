/*
 * Item touch listener that never intercepts, so the RecyclerView goes on handling touches itself.
 */
package app.ui.dialog

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoOpTouchListener : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning false means onTouchEvent below is never called for this listener.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        return
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        return
    }
}
