/*
 * Base rules popup: onCreate inflates a shared layout, routes the got-it and close buttons to
 * confirm, lets the subclass fill in the text and blocks cancelling. confirm stores the opt-out
 * only when its checkbox is ticked, then dismisses the dialog before running onClose.
 */
package app.dialogs.rules

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.core.view.isVisible
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import androidx.appcompat.app.AppCompatDialog

abstract class RulesDialog(
    context: Context,
    private val dontShowAgain: Boolean,
    private val onClose: () -> Unit
) : AppCompatDialog(context, 0) {

    private fun confirm() {
        if (findViewById<CheckBox>(R.id.dontShowAgainCheckBox).isChecked) {
            saveDontShowAgain()
        }
        dismiss()
        onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_rules_popup)
        findViewById<PrimaryActionButton>(R.id.gotItButton).setOnClickListener { confirm() }
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener { confirm() }

        bindContent()

        setCancelable(false)

        // Passing dontShowAgain as true hides the checkbox, so the user cannot tick the opt-out
        // again.
        findViewById<CheckBox>(R.id.dontShowAgainCheckBox).isVisible = !dontShowAgain
    }

    abstract fun bindContent()

    abstract fun saveDontShowAgain()

    companion object {
        @JvmStatic fun confirm(dialog: RulesDialog) = dialog.confirm()
    }

}
