/*
 * Tells the user that logout succeeded. The background is transparent with a 30-pixel inset, back
 * or outside taps close the dialog, and the positive button dismisses it through
 * DismissClickListener.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class LogoutSuccessDialog(context: Context) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById runs, or the button cannot be found.
        setContentView(R.layout.logout_success_dialog)
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 30))
        setCancelable(true)
        val positive = findViewById<PrimaryActionButton>(R.id.positiveButton)
        positive.setOnClickListener(DismissClickListener(this))
    }


}
