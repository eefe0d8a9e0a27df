/*
 * A StrokeCallback that disables the redo button when start is called and enables it again when
 * stop is called.
 */
package app.ui.play.multiplayer

import android.widget.ImageButton
import app.draw.stroke.StrokeCallback
import com.priredex.draw.R
import com.priredex.draw.screens.play.fragments.MultiplayerDrawFragment

class RedoButtonController(private val fragment: MultiplayerDrawFragment) :
    StrokeCallback {
    override fun start() {
        (fragment.findCachedView(R.id.redoStrokeBtn) as ImageButton).isEnabled =
            false
    }

    override fun stop() {
        (fragment.findCachedView(R.id.redoStrokeBtn) as ImageButton).isEnabled =
            true
    }
}
