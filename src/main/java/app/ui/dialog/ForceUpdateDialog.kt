/*
 * Shows a full-screen bottom sheet that the user cannot dismiss, whose only button opens this
 * app's Play Store listing. It first tries the market: scheme and falls back to the https store
 * page if no activity handles that scheme.
 */
package app.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class ForceUpdateDialog(mContext: Context) : BottomSheetDialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.force_app_update)
        // With cancelling off, back presses and outside taps leave the sheet open, so the button
        // is the only way forward.
        setCancelable(false)
        // The window fills the screen in both directions.
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        findViewById<PrimaryActionButton>(R.id.openPlayStoreBtn)!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The URI is built from the running app's own package name. The click
                        // never dismisses the dialog, so the sheet is still there when the user
                        // returns.
                        try {
                            this@ForceUpdateDialog.context.startActivity(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "market://details?id=" +
                                                    this@ForceUpdateDialog.context.packageName
                                            )
                                    )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // This runs only when no installed app handles market: links, and it
                            // opens the web listing for the same package id.
                            this@ForceUpdateDialog.context.startActivity(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "https://play.google.com/store/apps/details?id=" +
                                                    this@ForceUpdateDialog.context.packageName
                                            )
                                    )
                            )
                        }
                    }
                }
        )
    }
}
