/*
 * Toggles the soft keyboard for the waiting-room message box, using the activity's
 * isKeyboardVisible flag to choose between hiding and showing.
 */
package app.ui.waiting

import android.view.View
import android.widget.EditText
import com.priredex.draw.R
import com.priredex.draw.screens.waiting.WaitingScreenActivity

class ToggleKeyboardClickListener(
    private val activity: WaitingScreenActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The view is looked up again on each click rather than being held by the listener.
        if (activity.isKeyboardVisible) {
            activity.hideKeyboard(activity.findViewById<EditText>(R.id.messageInputEditText))
        } else {
            activity.showKeyboard(activity.findViewById<EditText>(R.id.messageInputEditText))
        }
    }
}
