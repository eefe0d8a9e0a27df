/*
 * Asks the user a yes or no question on a transparent, inset background. The no and yes views pass
 * this dialog with ids 0 and 1 to DismissDialogClickListener, and the back key cancels the dialog.
 */
package app.ui.dialog

import unnamed.DismissDialogClickListener
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class WarningDialog(context: Context, @JvmField val onYes: () -> Unit) : AppCompatDialog(context) {
    /**
     * Back cancels only while the dialog is showing, and cancelling also fires any cancel
     * listener.
     */
    override fun onBackPressed() {
        if (this.isShowing)
            this.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent InsetDrawable leaves a 30 px margin on every side between the screen
        // edge and the dialog content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT).let { InsetDrawable(it, 30) })
        setContentView(R.layout.warning_dialog)
        setCancelable(true)
        // The no button is a ConstraintLayout used as a clickable view, and it must exist in
        // warning_dialog for the non-null assertion to pass.
        findViewById<ConstraintLayout>(R.id.noButton)!!.setOnClickListener(
            DismissDialogClickListener(
                0,
                this
            )
        )
        findViewById<PrimaryActionButton>(R.id.yesButton)!!.setOnClickListener(
            DismissDialogClickListener(
                1,
                this
            )
        )
    }
}
