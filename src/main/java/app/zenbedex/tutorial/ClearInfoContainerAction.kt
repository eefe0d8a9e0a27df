/*
 * Empties the animated info container of the guess fragment's view when invoked as a zero-argument
 * callback; requireView() throws if the fragment has no view.
 */
package app.zenbedex.tutorial

import android.widget.FrameLayout
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment

class ClearInfoContainerAction(private val fragment: QTGuessFragment, first: Int, second: Int, third: Int): () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<FrameLayout>(R.id.animatedInfoContainer)
        fragment.requireView().findViewById<FrameLayout>(R.id.animatedInfoContainer).removeAllViews()
    }
}
