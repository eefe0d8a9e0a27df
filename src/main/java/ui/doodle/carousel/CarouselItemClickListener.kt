/*
 * Forwards a click on a carousel row to the adapter's onClick lambda, passing the doodle image
 * captured at bind time.
 */
package ui.doodle.carousel

import android.view.View
import com.priredex.draw.network.http.response.DoodleImage

class CarouselItemClickListener(
    private val adapter: CarouselAdapter,
    private val doodleImage: DoodleImage
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onClick(doodleImage)
    }
}
