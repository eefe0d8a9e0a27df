/*
 * Function object that fits the adapter's selection callback type and passes each selected doodle
 * to the widget's showEnlargedDoodle.
 */
package app.ui.alldrawings

import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.widgets.all_drawings.AllDrawingsWidget

class DoodleSelectedHandler(val widget: AllDrawingsWidget) : (DoodleImage) -> Unit {

    override fun invoke(doodleImage: DoodleImage) {
        widget.apply {
            showEnlargedDoodle(doodleImage)
        }
    }
}
