/*
 * Closes the single-player start screen whenever the dialog it is attached to is cancelled.
 */
package app.singleplayer.start

import android.content.DialogInterface
import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity

class FinishOnCancelListener(
    private val activity: SinglePlayerStartActivity
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
