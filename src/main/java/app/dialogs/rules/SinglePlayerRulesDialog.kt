/*
 * Single-player rules popup with the single-player title and rule text, a stored opt-out, and
 * cancelling allowed.
 */
package app.dialogs.rules

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.auth.SharedPrefsHelper
import com.priredex.draw.R

class SinglePlayerRulesDialog(
    context: Context,
    dontShowAgain: Boolean = false,
    onClose: () -> Unit
) : RulesDialog(context, dontShowAgain, onClose) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate made the dialog non-cancelable; setting true afterwards wins, and a
        // cancel skips confirm, so onClose isn't called.
        setCancelable(true)
    }

    override fun bindContent() {
        findViewById<TextView>(R.id.titleTextView).text = context.getString(R.string.singleplayer)
        findViewById<TextView>(R.id.contentTextView).text = context.getString(R.string.singleplayer_rule)
    }

    override fun saveDontShowAgain() {
        SharedPrefsHelper.editor.putBoolean("MULTIPLAYER_RULE_POPUP", false).apply()
    }
}
