/*
 * Shows the support-the-developer ad popup. It passes this dialog with ids 0 and 1 to
 * DialogConfirmListener for the watch-ad and back buttons, and it tints the window background.
 */
package app.ui.dialog

import unnamed.DialogConfirmListener
import android.content.Context
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import com.priredex.draw.R

class DevAdDialog(context: Context, @JvmField val callback: DevAdCallback) :
    AppCompatDialog(context) {
    interface DevAdCallback {
        fun onWatchAd()

        fun onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_support_dev_ad_root)
        findViewById<Button>(R.id.watchAdButton)?.setOnClickListener(
            DialogConfirmListener(
                0,
                this
            )
        )
        findViewById<Button>(R.id.backButton)?.setOnClickListener(DialogConfirmListener(1, this))
        window?.apply {
            // LightingColorFilter(0, 0) multiplies every RGB channel by zero and adds zero, which
            // turns the decor background black while keeping its alpha.
            decorView?.background?.colorFilter = LightingColorFilter(0, 0)
        }
    }
}
