/*
 * Runs the given action when the keyboard's Send action fires on a TextView, and returns true to
 * mark the event handled; any other action returns false and is left to the default handling.
 */
package app.auth

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val onAction: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onAction()
            return true
        }
        return false
    }
}
