/*
 * Counts as satisfied only while the stored multiplayer count is exactly 3. At 2 or 4 it is false.
 */
package app.review.trigger

import app.auth.SharedPrefsHelper

class MultiplayerCountTrigger : BaseTrigger() {
    override fun isSatisfied() = 3 == SharedPrefsHelper.preferences.getInt("MULTIPLAYER_GAME_COUNT", 0)
}
