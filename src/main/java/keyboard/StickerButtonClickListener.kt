/*
 * Handles taps on the sticker button by showing a "Coming Soon" toast and logging a
 * sticker_button_click analytics event tagged with the current user's id.
 */
package keyboard

import android.os.Bundle
import android.view.View
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.ViewUtils
import com.priredex.draw.widgets.keyboard.OnScreenKeyboard

class StickerButtonClickListener(val keyboard: OnScreenKeyboard) : View.OnClickListener {
    override fun onClick(view: View?) {
        ViewUtils.showToast("Coming Soon", keyboard.context)

        AnalyticsEvents.analytics.logEvent("sticker_button_click", Bundle().apply {
            putString("user_id", AuthManager.getUserId())
        })
    }

}
