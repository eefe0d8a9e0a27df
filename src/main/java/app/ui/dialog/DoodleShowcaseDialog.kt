/*
 * Shows a single doodle with its image, word, creator name and avatar, loaded from the DoodleImage
 * passed in. ShowcaseClickListener sends clicks back to this dialog: one button starts
 * DoodleModeActivity from the owning activity, and the close icon cancels the dialog.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.auth.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.priredex.draw.R
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.screens.paper.DoodleModeActivity
import com.priredex.draw.widgets.AvatarView
import com.priredex.draw.widgets.button.action.SecondaryActionButton

class DoodleShowcaseDialog(private val activity: Activity, private val doodle: DoodleImage) :
    AppCompatDialog(activity) {

    // id 0 opens doodle mode, id 1 closes the dialog
    class ShowcaseClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
        /**
         * target must be a DoodleShowcaseDialog, or the cast throws ClassCastException. Any id
         * other than 0 or 1 throws NullPointerException.
         */
        override fun onClick(v: View) {
            when (id) {
                // The new activity starts from the dialog's activity, and this branch leaves the
                // dialog open.
                0 -> {
                    (target as DoodleShowcaseDialog).activity.startActivity(
                        Intent(
                            target.activity,
                            DoodleModeActivity::class.java
                        )
                    )
                }
                // cancel() dismisses the dialog and also fires any cancel listener, unlike a bare
                // dismiss.
                1 -> {
                    (target as DoodleShowcaseDialog).cancel()
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_doodle_showcase)
        // Both buttons require their views to exist in widget_doodle_showcase; a missing id throws
        // at the non-null assertion.
        findViewById<SecondaryActionButton>(R.id.startDoodlingButton)!!.setOnClickListener(
            ShowcaseClickListener(
                0,
                this
            )
        )
        findViewById<ImageView>(R.id.closeButton)!!.setOnClickListener(ShowcaseClickListener(1, this))

        // Glide center-crops the image first and then rounds its corners by 6 dp converted to
        // pixels, so the corners are cut from the cropped frame.
        Glide.with(findViewById<ImageView>(R.id.doodleImage)!!)
            .load(this.doodle.url)
            .transform(
                CenterCrop(),
                RoundedCorners(ViewUtils.dpToPx(6, this.context))
            )
            .placeholder(
                CircularProgressDrawable(findViewById<ImageView>(R.id.doodleImage)!!.context).apply {
                    // The spinner shown while loading has a 2 px stroke and a 30 px radius and
                    // uses the primary colour.
                    strokeWidth = 2f
                    centerRadius = 30f
                    setColorSchemeColors(
                        ContextCompat.getColor(
                            findViewById<ImageView>(R.id.doodleImage)!!.context,
                            R.color.colorPrimary
                        )
                    )
                    // The progress drawable stays still unless it is started, so start() makes it
                    // spin until Glide replaces it with the loaded image.
                    start()
                }
            )
            .into(findViewById<ImageView>(R.id.doodleImage)!!)
        findViewById<TextView>(R.id.doodleTitle)!!.apply {
            text = this@DoodleShowcaseDialog.doodle.word
        }
        findViewById<TextView>(R.id.userName)!!.apply {
            text = this@DoodleShowcaseDialog.doodle.creatorName
        }
        // The avatar view is drawn from the doodle's avatar code and background colour.
        findViewById<AvatarView>(R.id.avatarContainer)!!.updateAvatarView(
            this@DoodleShowcaseDialog.doodle.pandaAvatar.avatarCode,
            this@DoodleShowcaseDialog.doodle.pandaAvatar.bgColor
        )
    }
}
