/*
 * Click listener made for each row in onBindViewHolder. A tap passes that row's doodle to the
 * owning adapter's onItemSelected callback.
 */
package app.ui.alldrawings

import android.view.View
import com.priredex.draw.network.http.response.DoodleImage

class DoodleImageClickListener(val holder: DoodleImageAdapter.DoodleImageViewHolder,
                               val doodleImage: DoodleImage) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(holder.adapter) {
            onItemSelected(doodleImage)
        }
    }
}
