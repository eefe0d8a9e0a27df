/*
 * Confirms leaving a running match. The quit and back buttons pass this dialog with ids 0 and 1 to
 * DialogActionClickListener, and the decor background is tinted, as in DevAdDialog.
 */
package app.ui.dialog

import unnamed.DialogActionClickListener
import android.content.Context
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import com.priredex.draw.R

// Dialog for quiting game from match
class GameCloseDialog(context: Context, @JvmField val callback: GameCloseCallback):
    AppCompatDialog(context) {

    var text: String = ""

    interface GameCloseCallback {
        fun onConfirm()

        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_game_close)
        findViewById<Button>(R.id.quitGame)?.setOnClickListener(DialogActionClickListener(0, this))
        findViewById<Button>(R.id.backToGame)?.setOnClickListener(DialogActionClickListener(1, this))
        window?.apply {
            // Multiplying and adding zero turns the background's RGB black and keeps its alpha.
            decorView?.background?.colorFilter = LightingColorFilter(0, 0)
        }
    }

    override fun show() {
        // Repeated show() calls while the dialog is already visible are ignored.
        if(!isShowing) {
            super.show()
        }
    }
}
