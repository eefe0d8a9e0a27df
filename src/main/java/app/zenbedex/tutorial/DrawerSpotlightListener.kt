package app.zenbedex.tutorial

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/**
 * Finishing and cancelling both show the same spotlight, and a step does nothing.
 */
class DrawerSpotlightListener(private val action: DrawerSpotlightAction): TapTargetSequence.Listener{
    override fun onSequenceFinish() {
        action.showDrawerSpotlight()
    }

    override fun onSequenceStep(viewHolder: TapTarget?, dismissed: Boolean) { }

    override fun onSequenceCanceled(viewHolder: TapTarget?) {
        action.showDrawerSpotlight()
    }
}
