/*
 * Runs one drawing-and-guessing round for the UI by keeping its phase, the remaining time and a
 * stream of parsed stroke messages in LiveData. When setRoundState enters one of the two complete
 * phases, it schedules a one-shot TimerTask. That task runs on a timer thread, so it posts back to
 * the main looper before moving the round to CHOOSING, with a new RoundCountdown, or to END.
 * RoundCountdown writes each tick to timeLeft and advances the phase when it finishes.
 * loadWordList reads a raw resource and hands its lines to WordLoaderThread, which publishes them
 * to wordQueue one at a time.
 */
package app.ui.game.round

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.ws.models.Participant
import app.data.ParticipantDataBank
import app.auth.SoundPlayerHolder
import app.draw.message.CorrectAnswerMessage
import app.draw.message.StrokeUpdateMessage
import app.draw.message.TextAnswerMessage
import app.draw.phase.DrawPhase
import app.ui.base.AccountViewModel as BaseViewModel
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import androidx.lifecycle.MutableLiveData

/**
 * Drives a round through DrawPhase. DRAW_COMPLETE and GUESS_COMPLETE schedule delayed tasks, and
 * the countdown's finish advances DRAW, CHOOSING and GUESS.
 */
class GameRoundViewModel : BaseViewModel() {
    /**
     * The phase starts at CHOOSE. It is written with .value, so every setRoundState call must
     * happen on the main thread.
     */
    val roundState = MutableLiveData(DrawPhase.CHOOSE)

    /**
     * Holds the milliseconds left, as reported by the latest onTick.
     */
    val timeLeft = MutableLiveData<Long>()

    val messages2 = MutableLiveData<TextAnswerMessage>()
    var currentGuess = ""

    val drawings = MutableLiveData<CorrectAnswerMessage>()

    val words = listOf("apple", "socks", "earth")
    /**
     * Receives each StrokeUpdateMessage parsed by WordLoaderThread, about one every 160 ms, always
     * set on the main thread.
     */
    val wordQueue = MutableLiveData<StrokeUpdateMessage>()

    init {
        ParticipantDataBank.addIfUnknown(Participant.fromCurrentUser())
    }

    /**
     * This is both the delay before StartRoundTask or EndRoundTask runs and the length of each
     * countdown. At 2000 ms, millisUntilFinished / 1000 stays below 10, so the ticking-sound
     * branch in onTick is not reached.
     */
    val roundDurationMs = 2000L
    /**
     * Only StartRoundTask replaces this field, and onCleared cancels it.
     */
    var roundTimer: RoundCountdown? = null

    /**
     * Publishes the phase first, then schedules a task only for DRAW_COMPLETE and GUESS_COMPLETE;
     * every other phase is only published. Example: DRAW_COMPLETE, then 2000 ms later CHOOSING
     * with a fresh countdown, and that countdown's finish gives GUESS.
     */
    fun setRoundState(newGameState: DrawPhase) {
        roundState.value = newGameState

        when (newGameState) {
            DrawPhase.DRAW_COMPLETE -> Timer().schedule(StartRoundTask(this), roundDurationMs)
            DrawPhase.GUESS_COMPLETE -> Timer().schedule(EndRoundTask(this), roundDurationMs)
            else -> {}
        }
    }

    /**
     * Reads the whole resource on the calling thread, one entry per line. Each line must hold one
     * JSON object for the loader thread to parse.
     */
    fun loadWordList() {
        val iStream: InputStream = BaseApplication.getApplicationContext().resources.openRawResource(
            R.raw.qt_apple
        )

        val reader = BufferedReader(InputStreamReader(iStream))
        val list = ArrayList<String>()
        // Kotlin's forEachLine closes the reader once every line has been read.
        reader.forEachLine { list.add(it) }
        val gson = Gson()
        val thread = WordLoaderThread(this, list, gson)
        thread.start()
    }

    /**
     * Cancelling stops onTick and onFinish from writing LiveData after the view model is cleared.
     */
    override fun onCleared() {
        roundTimer?.cancel()
        super.onCleared()
    }

    /**
     * This is an inner class so that it can read roundState and call setRoundState on its owner.
     * It ticks every 1000 ms, and its callbacks run on the looper of the thread that created it.
     */
    inner class RoundCountdown(duration: Long) : CountDownTimer(duration, 1000) {

        val tag = "TimeLimitCounter"

        init { Log.d(tag, "Starting countdown timer for $duration") }
        /**
         * Only DRAW, CHOOSING and GUESS advance. A finish in any other phase changes nothing.
         */
        override fun onFinish() {
            when (roundState.value) {
                DrawPhase.DRAW -> setRoundState(DrawPhase.DRAW_COMPLETE)
                DrawPhase.CHOOSING -> setRoundState(DrawPhase.GUESS)
                DrawPhase.GUESS -> setRoundState(DrawPhase.GUESS_COMPLETE)
                else -> {}
            }
        }

        /**
         * Integer division makes the check true for any tick with 10000 to 10999 ms left, which is
         * normally one tick at a 1000 ms interval.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished / 1000 == 10L) {
                // Ticking sound plays only in the CHOOSE and DRAW states
                when (roundState.value) {
                    DrawPhase.CHOOSE -> {
                        try {
                            // The old player is stopped and released before it is replaced, so
                            // ticking sounds do not overlap.
                            SoundPlayerHolder.mediaPlayer?.stop()
                            SoundPlayerHolder.mediaPlayer?.release()
                            // If MediaPlayer.create returns null, apply is skipped and the holder
                            // is left null.
                            SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                                BaseApplication.getApplicationContext(),
                                R.raw.clock_ticking
                            )?.apply { start() }
                        } catch (e: Resources.NotFoundException) {
                            // Failures are only logged, and control falls through, so timeLeft is
                            // still updated.
                            e.printStackTrace()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    // This branch is the same as the CHOOSE branch.
                    DrawPhase.DRAW -> {
                        try {
                            SoundPlayerHolder.mediaPlayer?.stop()
                            SoundPlayerHolder.mediaPlayer?.release()
                            SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                                    BaseApplication.getApplicationContext(),
                                    R.raw.clock_ticking
                            )?.apply { start() }
                        } catch (e: Resources.NotFoundException) {
                            e.printStackTrace()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }
            // Updated on every tick, whatever the phase.
            timeLeft.value = millisUntilFinished
        }
    }

    /**
     * A TimerTask runs on the Timer's own thread, which has no looper. The else branch therefore
     * normally runs and posts the same steps to the main thread.
     */
    class StartRoundTask(private val viewModel: GameRoundViewModel) : TimerTask() {
        override fun run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewModel.setRoundState(DrawPhase.CHOOSING)
                // The old countdown is cancelled before it is replaced, so two countdowns cannot
                // both call onFinish.
                viewModel.roundTimer?.cancel()
                viewModel.roundTimer = null
                viewModel.roundTimer = viewModel.RoundCountdown(viewModel.roundDurationMs).apply {
                    start()
                }
            } else {
                Handler(Looper.getMainLooper())
                    .post(StartRoundRunnable(viewModel))
            }
        }

        /**
         * Does the same work as the main-thread branch of StartRoundTask, once it is posted to the
         * main looper.
         */
        class StartRoundRunnable(
            private val viewModel: GameRoundViewModel
        ) : Runnable {
            override fun run() {
                viewModel.setRoundState(DrawPhase.CHOOSING)
                viewModel.roundTimer?.cancel()
                viewModel.roundTimer = null
                viewModel.roundTimer = viewModel.RoundCountdown(viewModel.roundDurationMs).apply {
                    start()
                }
            }
        }
    }

    /**
     * Follows the same thread check as StartRoundTask, but only sets END. setRoundState schedules
     * nothing for END, so the chain stops there.
     */
    class EndRoundTask(private val viewModel: GameRoundViewModel) : TimerTask() {
        override fun run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewModel.setRoundState(DrawPhase.END)
            } else {
                Handler(Looper.getMainLooper())
                    .post(EndRoundRunnable(viewModel))
            }
        }

        class EndRoundRunnable(
            private val viewModel: GameRoundViewModel
        ) : Runnable {
            override fun run() {
                viewModel.setRoundState(DrawPhase.END)
            }
        }
    }

    /**
     * Parses and publishes on its own thread so that the 160 ms pauses do not block the main
     * thread.
     */
    class WordLoaderThread (
        private val viewModel: GameRoundViewModel,
        private val words: List<String>,
        private val gson: Gson
    ) : Thread() {

        override fun run() {
            for (word in words) {
                // A line that is not valid JSON makes Gson throw. This ends the thread, and no
                // later lines are published.
                val m = gson.fromJson(word, StrokeUpdateMessage::class.java)
                // The thread waits before each publish. For example, 10 lines take at least 1.6 s.
                sleep(160)
                // This thread has no looper, so every message goes through PublishWordRunnable.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    viewModel.wordQueue.setValue(m)
                } else {
                    Handler(Looper.getMainLooper())
                        .post(PublishWordRunnable(viewModel, m))
                }
            }
        }

        /**
         * Carries one parsed message to the main thread and sets it on wordQueue there.
         */
        class PublishWordRunnable(
            private val viewModel: GameRoundViewModel,
            private val message: StrokeUpdateMessage
        ) : Runnable {
            override fun run() {
                viewModel.wordQueue.value = message
            }
        }
    }
}
