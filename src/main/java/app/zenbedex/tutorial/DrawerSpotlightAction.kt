/*
 * Records the drawer spotlight flag in shared preferences, raises the drawboard card's elevation
 * to 3 dp and schedules the delayed skip-button reveal; invoke() and showDrawerSpotlight() do the
 * same work.
 */
package app.zenbedex.tutorial

import androidx.cardview.widget.CardView
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGameDrawFragment
import app.auth.SharedPrefsHelper
import app.auth.ViewUtils

class DrawerSpotlightAction(private val fragment: QTGameDrawFragment,
                            private val skipReveal: DelayedSkipReveal): () -> Unit {
    override fun invoke() {
        showDrawerSpotlight()
    }

    fun showDrawerSpotlight(){
        SharedPrefsHelper.editor.putBoolean("TUT_DRAWER_SPOTLIGHT", true).apply()
        // Elevation is set only while the fragment has a context, but the skip reveal below is
        // scheduled either way.
        fragment.context?.let {
            val elevationPx = ViewUtils.dpToPx(3f, it)
            val cardView = fragment.requireView().findViewById<CardView>(R.id.drawboardCard)
            cardView.cardElevation = elevationPx
        }

        skipReveal.scheduleSkipReveal()
    }
}
