/*
 * Countdown shown before a single-player game that writes the whole seconds left into the
 * fragment's remainingTimeValue view on each tick. When the truncated seconds reach 2, it
 * registers the fragment's view model with WsSocketHub, connects in single-player mode and sends
 * StartGameMessage. onFinish does nothing.
 */
package app.guess.single

import android.os.CountDownTimer
import android.util.Log
import android.widget.TextView
import com.priredex.draw.R
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessCountDownFragment
import app.draw.message.StartGameMessage
import app.draw.message.WsSocketHub

class RoundCountdownTimer(private val fragment: SinglePlayerGuessCountDownFragment, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {

    }

    override fun onTick(millisUntilFinished: Long) {
        // If the fragment has no view, the safe calls skip the text update.
        fragment.view?.findViewById<TextView>(R.id.remainingTimeValue)?.text =
            (millisUntilFinished / 1000).toInt().toString()
        // Integer division truncates, so any tick with 2000 to 2999 ms left meets this condition.
        if (millisUntilFinished / 1000 == 2.toLong()) {
            val viewModel = fragment.viewModel.value
            WsSocketHub.addListener(viewModel)
            WsSocketHub.connectSinglePlayer(roundDuration = 120)
            Log.d(WsSocketHub.TAG, "Sending Start Game Message")
            WsSocketHub.socket.send(StartGameMessage())
        }
    }
}
