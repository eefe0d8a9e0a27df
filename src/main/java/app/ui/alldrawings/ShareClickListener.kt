/*
 * Shares the doodle shown in the widget's enlarged image view. The drawable becomes a bitmap,
 * DoodleFiles saves it and returns a Uri, and a system chooser offers the image to other apps. If
 * a step fails, a toast appears instead.
 */
package app.ui.alldrawings

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import app.auth.DoodleFiles
import app.auth.ViewUtils
import com.priredex.draw.R
import com.priredex.draw.widgets.all_drawings.AllDrawingsWidget

class ShareClickListener(val widget: AllDrawingsWidget,
                         val context: Context) : View.OnClickListener {

    override fun onClick(v: View?) {

        // An IllegalArgumentException from any of these steps ends in the shorter toast below, and
        // no share happens.
        try{
            val toShare:Bitmap
            val doodleFiles= DoodleFiles
            widget.apply {
                val drawable=findViewById<ImageView>(R.id.enlargedImageView).drawable
                toShare=drawable.toBitmap()
            }

            with(doodleFiles){
                val uri=saveDoodleImage(toShare)
                // Uri.EMPTY is the failure result of saveDoodleImage, and returning here skips the
                // chooser.
                if (uri== Uri.EMPTY){
                    ViewUtils.showToast("Cannot share the doodle now.Try again",context)
                    return
                }
                with(Intent(Intent.ACTION_SEND)) intent@{
                    // Lets the receiving app read the saved PNG through the Uri.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type="image/png"
                    putExtra(Intent.EXTRA_STREAM,uri)
                    with(widget.findViewById<ImageView>(R.id.shareButton)){
                        context.startActivity(Intent.createChooser(this@intent,"Share your doodle"))
                    }
                }
            }
        }catch(e:IllegalArgumentException){
            ViewUtils.showToast("Cannot share the doodle now.",context)
        }

    }
}
