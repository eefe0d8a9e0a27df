/*
 * Multiplayer rules popup that fills the shared RulesDialog layout with the multiplayer title and
 * rule text. When the opt-out box is ticked on confirm, it stores false under the multiplayer rule
 * flag in shared preferences.
 */
package app.dialogs.rules

import android.content.Context
import android.widget.TextView
import app.auth.SharedPrefsHelper
import com.priredex.draw.R

class MultiplayerRulesDialog(
    context: Context,
    dontShowAgain: Boolean = false,
    private val onClose: () -> Unit
) : RulesDialog(context, dontShowAgain, onClose) {

    override fun bindContent() {
        findViewById<TextView>(R.id.titleTextView).text = context.getString(R.string.multiplayer)
        findViewById<TextView>(R.id.contentTextView).text = context.getString(R.string.multiplayer_rule)
    }

    override fun saveDontShowAgain() {
        SharedPrefsHelper.editor.putBoolean("MULTIPLAYER_RULE_POPUP", false).apply()
    }
}
