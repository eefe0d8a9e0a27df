/*
 * Shows the active-game popup layout in a dialog. It wires the join and cancel buttons to
 * CancelDialogClickListener instances that receive this dialog and the ids 0 and 1, and the
 * caller's callback is exposed as a plain Java field.
 */
package app.ui.dialog

import unnamed.CancelDialogClickListener
import android.content.Context
import android.os.Bundle
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import com.priredex.draw.widgets.button.action.SecondaryActionButton
import androidx.appcompat.app.AppCompatDialog

/**
 * dialog that lets the user join the currently active game or cancel
 */
class ActiveGameDialog(context: Context, @JvmField val listener: ActiveGameCallback) :
    AppCompatDialog(context) {

    interface ActiveGameCallback {
        fun onConfirm()

        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_popup_active_game)

        // The non-null assertion makes onCreate throw if the inflated layout has no joinButton;
        // the same holds for cancelButton below.
        findViewById<PrimaryActionButton>(R.id.joinButton)!!.setOnClickListener(
            CancelDialogClickListener(0, this)
        )

        findViewById<SecondaryActionButton>(R.id.cancelButton)!!.setOnClickListener(
            CancelDialogClickListener(1, this)
        )
    }
}
