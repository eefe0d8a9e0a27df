/*
 * Applies a colour: it refreshes the fragment's tool buttons first, then hands the colour string
 * unchanged to the drawboard canvas as its stroke colour.
 */
package app.zenbedex.tutorial

import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.screens.quick_tour.fragments.QTGameDrawFragment
import kotlin.jvm.functions.Function1

class StrokeColorListener (private val fragment: QTGameDrawFragment) : (String) -> Unit {

    override operator fun invoke(color: String) {
        QTGameDrawFragment.updateToolButtons(fragment)
        val canvasView = fragment.requireView().findViewById<Drawboard>(R.id.canvas)
        canvasView.setStrokeColor(color)
    }

}
