/*
 * Asks the user to confirm logging out. Both buttons use one listener class, told apart by an
 * index: 0 for the negative button, which dismisses the dialog, and 1 for the positive button,
 * which runs onYes.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import com.priredex.draw.widgets.button.action.SecondaryActionButton

class LogoutConfirmDialog(context: Context, val onYes:()->Unit) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logout_dialog)
        // The transparent inset of 30 pixels keeps the layout away from the window edges.
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 30))
        setCancelable(true);
        val negative = findViewById<SecondaryActionButton>(R.id.negativeButton)
        negative.setOnClickListener(DismissListener(0, this))
        val positive = findViewById<PrimaryActionButton>(R.id.positiveButton)
        positive.setOnClickListener(DismissListener(1, this))
    }

    private class DismissListener(private val which:Int, private val dialog: LogoutConfirmDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Any value other than 0 calls onYes without dismissing, so closing the dialog is then
            // left to onYes.
            if (which==0) dialog.dismiss()
            else {
                dialog.onYes()
            }
        }
    }
}
