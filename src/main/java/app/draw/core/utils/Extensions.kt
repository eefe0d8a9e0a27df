package app.draw.core.utils

import android.widget.EditText
import app.auth.EditorActionListener

/** Runs action when the keyboard's send key is pressed. */
fun EditText.setDoOnEnterFireAction(action: () -> Unit) {
    setOnEditorActionListener(EditorActionListener(action))
}
