package app.zenbedex.tutorial

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/**
 * Finishing and cancelling both start the guess tutorial, and a step does nothing.
 */
class GuessSpotlightListener(private val action: GuessSpotlightAction): TapTargetSequence.Listener {
    override fun onSequenceFinish() {
        action.startGuessTutorial()
    }

    override fun onSequenceStep(viewHolder: TapTarget?, dismissed: Boolean) { }

    override fun onSequenceCanceled(viewHolder: TapTarget?) {
        action.startGuessTutorial()
    }
}
