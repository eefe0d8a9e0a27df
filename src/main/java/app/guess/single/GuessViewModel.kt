/*
 * Holds the state of a single-player guessing game and turns server messages into LiveData that
 * the screen observes. It implements MessageHandler, so WsSocketHub calls its on* methods, and the
 * messages this mode ignores have empty handlers. The handlers form a sequence. onGameStarted
 * starts the game-wide timer, and onRoundStarted resets the per-round flags and sets NEW_ROUND.
 * onPlay builds the masked word, starts the round animator and sets GUESS. onCorrectAnswer and
 * onScore close the round, and onGlobalLeaderboard followed by onUserLeaderboard leads to RESULT.
 * The timer and animator fields are shared by these handlers and by leaveGame, which stops both.
 */
package app.guess.single

import android.animation.ValueAnimator
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.ws.models.Participant
import java.io.FileNotFoundException
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.SoundPlayerHolder
import app.auth.ViewUtils
import app.data.ParticipantDataBank
import app.draw.message.ChooseWordMessage
import app.draw.message.ChooseWordSyncMessage
import app.draw.message.ClearBoardMessage
import app.draw.message.CorrectAnswerMessage
import app.draw.message.DisconnectMessage
import app.draw.message.DrawMessage
import app.draw.message.DrawSyncMessage
import app.draw.message.GameErrorMessage
import app.draw.message.GameFinishedMessage
import app.draw.message.GameFullMessage
import app.draw.message.GameStartedMessage
import app.draw.message.GameStateMessage
import app.draw.message.GlobalLeaderboardMessage
import app.draw.message.IsChoosingMessage
import app.draw.message.IsGuessCloseMessage
import app.draw.message.LobbyConfigMessage
import app.draw.message.LobbyErrorMessage
import app.draw.message.LobbyStateMessage
import app.draw.message.MessageHandler
import app.draw.message.PlayMessage
import app.draw.message.PlayerBanMessage
import app.draw.message.PlayerConnectMessage
import app.draw.message.PlayerDisconnectMessage
import app.draw.message.PlaySyncMessage
import app.draw.message.ReactionMessage
import app.draw.message.RoomErrorMessage
import app.draw.message.RoundStartedMessage
import app.draw.message.ScoreMessage
import app.draw.message.StrokeSyncMessage
import app.draw.message.StrokeUndoMessage
import app.draw.message.StrokeUpdateMessage
import app.draw.message.TextAnswerMessage
import app.draw.message.UserLeaderboardMessage
import app.draw.message.VoteProgressMessage
import app.draw.message.VoteResultMessage
import app.draw.message.WsSocketHub
import app.ui.dialog.PausableCountDownTimer
import app.guess.screen.GuessScreenState
import app.ui.base.AccountViewModel

/**
 * RoundCountdownTimer registers this view model with WsSocketHub, and leaveGame removes it.
 */
class GuessViewModel(val repo: GuessRepository) : AccountViewModel(), MessageHandler {

    /**
     * The round animator built in onPlay. It is cancelled before each replacement and in onScore,
     * onGameFinished and leaveGame, so only one drives remainingTime at a time.
     */
    var animator: ValueAnimator? = null
    /**
     * The game-wide countdown built in onGameStarted. It is reset before it is replaced and in
     * onGameFinished and leaveGame.
     */
    var timer: PausableCountDownTimer? = null

    val state = MutableLiveData(GuessScreenState.START)
    /**
     * Set from ScoreMessage.lastWord only when the player did not answer correctly in the current
     * round.
     */
    val winnerName: MutableLiveData<String> = MutableLiveData()

    /**
     * Holds the closeness hint from onIsGuessClose and is cleared to an empty string at each round
     * start.
     */
    val hintText: MutableLiveData<String> = MutableLiveData()

    val turnText = MutableLiveData<String>()

    /**
     * Shows the reason of a room error and is cleared at each round start.
     */
    val notice = MutableLiveData<String>()
    /**
     * True from onCorrectAnswer until the next onRoundStarted. onScore reads it to decide whether
     * to play the not-winner sound.
     */
    var answerCorrect = false
    /**
     * Written with postValue, unlike the other fields here, which are set directly.
     */
    val correctAnswer = MutableLiveData<CorrectAnswerMessage>()

    /**
     * Counts correct answers over the whole game. It starts at 0, and no handler here resets it.
     */
    val attemptCount = MutableLiveData(0)

    val roundEnd = MutableLiveData<ReactionMessage>()
    val roundInfo = MutableLiveData<TextAnswerMessage>()

    /** Reactions during a drawing, as the activity's chat reads them. */
    val drawingEvent get() = roundEnd

    /**
     * Matches the 120 that RoundCountdownTimer passes to connectSinglePlayer.
     */
    val roundDuration = 120

    /**
     * Milliseconds left in the round, computed as timeInSeconds × 1000 minus the animator's play
     * time. onScore forces it to 0.
     */
    val remainingTime = MutableLiveData<Long>()

    // Share of the round left, animated from 100 down to 0.
    val animatedTime = MutableLiveData<Long>()

    val progress = MutableLiveData<Long>()

    /**
     * Milliseconds left in the whole game from the timer's ticks. It becomes 0 when the timer
     * finishes or the game ends.
     */
    val gameTimeLeft = MutableLiveData<Long>()

    val resultEvent = MutableLiveData<UserLeaderboardMessage>()

    val resultsBody = MutableLiveData<GlobalLeaderboardMessage>()

    /**
     * Starts from AuthManager.lastRefreshTime, and TimerValueAction overwrites it.
     */
    val timeSync: MutableLiveData<Long> = MutableLiveData(AuthManager.lastRefreshTime)

    /** The player's XP, as the result screen reads it. */
    val xpValue get() = timeSync

    val maskedWordText = MutableLiveData<String>()

    override fun onDraw(body: DrawMessage) {

    }

    override fun onLobbyError(body: LobbyErrorMessage) {

    }

    override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {

    }

    override fun onReaction(body: ReactionMessage) {
        roundEnd.value = body
    }

    override fun onIsGuessClose(body: IsGuessCloseMessage) {
        hintText.value = body.message
    }

    override fun onTimeSync(millis: Long) {

    }

    /**
     * Clears the round's flag and texts before the screen moves to NEW_ROUND, so the previous
     * round's hint and notice do not carry over.
     */
    override fun onRoundStarted(body: RoundStartedMessage) {
        answerCorrect = false
        hintText.value = ""
        notice.value = ""
        state.value = GuessScreenState.NEW_ROUND
    }

    override fun onPlayerConnect(body: PlayerConnectMessage) {

    }

    override fun onPlaySync(body: PlaySyncMessage) {

    }

    /**
     * Shows a loading state that only onUserLeaderboard clears, so the results screen expects this
     * message to come before the user leaderboard.
     */
    override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {
        showLoading("Computing game results")
        resultsBody.value = body
    }

    /**
     * Builds two characters per letter position: "_ " for a letter and two spaces for a gap. For
     * example, wordLength 5 with spacePositions [2] gives "_ _   _ _ ".
     */
    override fun onPlay(body: PlayMessage) {
        val hintText = StringBuilder()
        for (i in 0 until body.wordHint.wordLength) {
            if (body.wordHint.spacePositions.contains(i)) {
                hintText.append("  ")
            } else {
                hintText.append("_ ")
            }
        }
        maskedWordText.value = hintText.toString()
        // Cancels the previous round's animator so that its update listener stops writing into
        // remainingTime and animatedTime.
        animator?.cancel()
        progress.value = 100
        // Runs linearly from 100 to 0 over timeInSeconds seconds. With 60 seconds, after 15000 ms
        // animatedTime is 75 and remainingTime is 45000.
        animator = ValueAnimator.ofFloat(100f, 0f)
            .apply {
                interpolator = LinearInterpolator()
                duration = body.timeInSeconds * 1000L
                addUpdateListener { anim ->
                    Log.d("REMAINING_TIME", "${anim.currentPlayTime}")
                    remainingTime.value = body.timeInSeconds * 1000L - anim.currentPlayTime
                    animatedTime.value = (anim.animatedValue as Float).toLong()
                }
                start()
            }
        // The state moves to GUESS only after the mask and animator are ready.
        state.value = GuessScreenState.GUESS
    }

    override fun onStrokeUndo(body: StrokeUndoMessage) {

    }

    override fun onDrawSync(body: DrawSyncMessage) {

    }

    override fun onChooseWordSync(body: ChooseWordSyncMessage) {

    }

    override fun onVoteResult(body: VoteResultMessage) {

    }

    override fun onLobbyConfig(body: LobbyConfigMessage) {

    }

    override fun onStrokeUpdate(body: StrokeUpdateMessage) {

    }

    override fun onDisconnect(body: DisconnectMessage) {

    }

    /**
     * Shows the reason and then calls WsSocketHub.onReconnected, the same hub call that leaveGame
     * and onGameFinished make.
     */
    override fun onRoomError(body: RoomErrorMessage) {
        notice.value = body.reason
        WsSocketHub.onReconnected()
    }

    /**
     * Delegates entirely to leaveGame.
     */
    fun onReconnected() {
        leaveGame()
    }

    override fun onConnected() {
    }

    override fun onGameState(body: GameStateMessage) {

    }

    /**
     * Plays the not-winner sound and shows lastWord only if this round had no correct answer. In
     * every case it stops the round animator and sets remainingTime to 0.
     */
    override fun onScore(body: ScoreMessage) {
        if (!answerCorrect) {
            try {
                // Stops and releases the previous clip before replacing the shared player; create
                // can return null, hence the safe call on start.
                SoundPlayerHolder.mediaPlayer?.stop()
                SoundPlayerHolder.mediaPlayer?.release()
                val player = MediaPlayer.create(BaseApplication.getApplicationContext(), R.raw.game_end_not_winner)
                SoundPlayerHolder.mediaPlayer = player
                player?.start()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            winnerName.value = body.lastWord
        }
        animator?.cancel()
        remainingTime.value = 0L
    }

    override fun onCorrectAnswer(body: CorrectAnswerMessage) {
        correctAnswer.postValue(body)
        // Adds one to the current count. It would stay null if the value were null, but the field
        // starts at 0.
        attemptCount.value = attemptCount.value?.plus(1)
        try {
            SoundPlayerHolder.mediaPlayer?.stop()
            SoundPlayerHolder.mediaPlayer?.release()
            val player = MediaPlayer.create(BaseApplication.getApplicationContext(), R.raw.correct_answer)
            SoundPlayerHolder.mediaPlayer = player
            player?.start()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Set after the sound plays, so that a later onScore in the same round skips the
        // not-winner branch.
        answerCorrect = true
    }

    override fun onTextAnswer(body: TextAnswerMessage) {
        roundInfo.value = body
    }

    override fun onUserLeaderboard(body: UserLeaderboardMessage) {
        // Clears the loading shown in onGlobalLeaderboard before switching to RESULT.
        resetLoading()
        resultEvent.value = body
        state.value = GuessScreenState.RESULT
    }

    override fun onClearBoard(body: ClearBoardMessage) {

    }

    /**
     * Resets any earlier timer and then counts down from gamePlayTimeInMillis, ticking every 1000
     * ms into gameTimeLeft.
     */
    override fun onGameStarted(body: GameStartedMessage) {
        timer?.reset()
        timer = object : PausableCountDownTimer(body.gameConfig.gamePlayTimeInMillis, 1000) {
            override fun onTimerTick(millis: Long) {
                gameTimeLeft.value = millis
            }

            override fun onTimerFinished() {
                gameTimeLeft.value = 0
            }
        }
        timer?.start()

        // Logs the game start with the user id and the game id used as room_id.
        val gameId = body.gameId
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        bundle.putString("room_id", gameId)
        AnalyticsEvents.analytics.logEvent("single_player_game_started", bundle)
    }

    override fun onClosed() {

    }

    /**
     * Logs the end of the game, stops the timer and animator, sets gameTimeLeft to 0 and then
     * calls WsSocketHub.onReconnected.
     */
    override fun onGameFinished(body: GameFinishedMessage) {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        AnalyticsEvents.analytics.logEvent("single_player_game_ended", bundle)
        timer?.reset()
        animator?.cancel()
        gameTimeLeft.value = 0
        WsSocketHub.onReconnected()
    }

    override fun onRawText(reason: String) {

    }

    override fun onGameError(body: GameErrorMessage) {
        turnText.value = body.errorMessage
    }

    override fun onGameFull(body: GameFullMessage) {

    }

    override fun onIsChoosing(body: IsChoosingMessage) {

    }

    override fun onPlayerBan(body: PlayerBanMessage) {

    }

    override fun onVoteProgress(body: VoteProgressMessage) {

    }

    override fun onLobbyState(body: LobbyStateMessage) {

    }

    override fun onChooseWord(body: ChooseWordMessage) {

    }

    override fun onStrokeSync(body: StrokeSyncMessage) {

    }

    /**
     * connectionStatus comes from AccountViewModel, and this handler only sets a fixed message.
     */
    override fun onFailure(t: Throwable) {
        connectionStatus.value = "Something went wrong!"
    }

    /**
     * Seeds ParticipantDataBank with a single participant, the current user, when the view model
     * is created.
     */
    init {
        ParticipantDataBank.replaceAll(ViewUtils.wrapInList(Participant.fromCurrentUser()))
    }

    /**
     * Calls the hub first and then unregisters this handler, so later messages no longer reach it.
     * The timer and animator are stopped last.
     */
    fun leaveGame() {
        WsSocketHub.onReconnected()
        WsSocketHub.removeListener(this)
        timer?.reset()
        animator?.cancel()
    }
}
