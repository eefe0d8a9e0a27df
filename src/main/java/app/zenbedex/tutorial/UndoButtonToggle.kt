/*
 * Disables the undo button on a StrokeCallback start() and enables it again on stop(); both look
 * the button up through requireView(), so they throw without a view.
 */
package app.zenbedex.tutorial

import android.widget.ImageButton
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGameDrawFragment
import app.draw.stroke.StrokeCallback

class UndoButtonToggle(private val fragment: QTGameDrawFragment): StrokeCallback {
        override fun start(){
            val btn = fragment.requireView().findViewById<ImageButton>(R.id.undoStrokeBtn)
            btn.isEnabled = false
        }

        override fun stop(){
            val btn = fragment.requireView().findViewById<ImageButton>(R.id.undoStrokeBtn)
            btn.isEnabled = true
        }
}
