/*
 * Countdown whose ticks do nothing; when it finishes it sends the owner's saved word as the
 * selection, logs an analytics event, then clears the owner's saved word and timer reference.
 */
package app.game.viewmodel

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.draw.message.SelectWordMessage
import app.draw.message.WsSocketHub

class WordSelectionTimer(val owner: GamePlayViewModel, duration: Long, interval: Long) :
    CountDownTimer(duration, interval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        Log.d(owner.logTag, "word selection timer sending choice")
        WsSocketHub.socket.send(SelectWordMessage(owner.savedWord))
        val bundle = Bundle()
        bundle.putString("room_id", owner.savedWord)
        bundle.putString("user_id", AuthManager.getUserId())
        AnalyticsEvents.analytics.logEvent("word_selection", bundle)
        // Cleared after the send and the log, both of which read it first.
        owner.savedWord = ""
        owner.wordSelectionTimer = null
    }
}
