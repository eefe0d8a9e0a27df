/*
 * Takes a colour string, switches the draw fragment to the pencil tool, then sets that colour on
 * the canvas Drawboard.
 */
package app.ui.play.multiplayer

import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.screens.play.fragments.MultiplayerDrawFragment
import com.priredex.draw.screens.play.fragments.MultiplayerDrawFragment.Companion.selectPencilTool

class StrokeColorListener(private val fragment: MultiplayerDrawFragment) :
    Function1<String, Unit> {
    override fun invoke(s: String) {
        fragment.selectPencilTool()
        (fragment.findCachedView(R.id.canvas) as Drawboard).setStrokeColor(s)
    }
}
