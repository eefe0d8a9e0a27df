/*
 * Keeps the state of a running drawing-game screen as LiveData and updates it from socket
 * messages. An inner GameEventListener, added to WsSocketHub in init and removed in onRemove, maps
 * each server message onto phase, player, word, hint, score and connection fields. A RoundTimer,
 * replaced on every startTimer call, feeds timeLeft and plays a clock sound near the end.
 * Reconnection sets connectionState to SYNCING through startSyncing and back to SYNCED once a full
 * game state or the last synced stroke arrives. Callbacks that assign .value, and startSyncing,
 * must run on the main thread; onRelaunch posts to it when called from another thread.
 */
package app.game.viewmodel

import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.SoundPlayerHolder
import app.data.ParticipantDataBank
import app.dialogs.factory.SocketManager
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
import app.draw.message.VoteKickMessage
import app.draw.message.VoteProgressMessage
import app.draw.message.VoteResultMessage
import app.draw.message.WsSocketHub
import app.game.viewmodel.GamePlayViewModel.GamePhase.CHOOSE
import app.game.viewmodel.GamePlayViewModel.GamePhase.DRAW
import app.game.viewmodel.GamePlayViewModel.GamePhase.ENDED
import app.game.viewmodel.GamePlayViewModel.GamePhase.GAME_RESULT
import app.game.viewmodel.GamePlayViewModel.GamePhase.INITIAL
import app.game.viewmodel.GamePlayViewModel.GamePhase.IS_CHOOSING
import app.game.viewmodel.GamePlayViewModel.GamePhase.IS_DRAWING
import app.game.viewmodel.GamePlayViewModel.GamePhase.ROUND_RES
import app.ui.base.AccountViewModel
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.network.ws.models.GameConfig
import com.priredex.draw.network.ws.GameStates.END as GAME_ENDED
import com.priredex.draw.network.ws.GameStates.CHOOSING as GAME_STARTED
import com.priredex.draw.network.ws.GameStates.INTERVAL as ROUND_ENDED
import com.priredex.draw.network.ws.GameStates.DRAWING as ROUND_STARTED
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.WordHint
import com.priredex.draw.utils.modals.ConnectionState
import com.priredex.draw.utils.modals.ConnectionState.CONNECTED
import com.priredex.draw.utils.modals.ConnectionState.DISCONNECTED
import com.priredex.draw.utils.modals.ConnectionState.RECONNECTED
import com.priredex.draw.utils.modals.ConnectionState.RECONNECTING
import com.priredex.draw.utils.modals.ConnectionState.SYNCED
import com.priredex.draw.utils.modals.ConnectionState.SYNCING
import java.io.FileNotFoundException
import app.game.viewmodel.GameplayApiHolder as GamePlayRepository

/**
 * Serves as the SocketManager listener itself (onDisconnected, onRelaunch, onRemove), while socket
 * game messages go to the separate wsHandler object.
 */
class GamePlayViewModel(val repository: GamePlayRepository) :
    AccountViewModel(), SocketManager.SocketListener {

    /**
     * Supplies roundCount for the round text in onRoundStarted and drawTimeInMillis for draw
     * timers; the default GameConfig is used until this is replaced.
     */
    var gameConfig: GameConfig = GameConfig()

    /**
     * Tag for the log line written when a RoundTimer is created.
     */
    val logTag = "GamePLayActivityViewModel"
    /**
     * A single handler instance, so the object added to WsSocketHub in init and onRelaunch is the
     * same one removed in onRemove.
     */
    private val wsHandler = GameEventListener()

    /**
     * details about round in the current game
     */
    var roundState: RoundStartedMessage? = null

    /**
     * word to draw by the current player
     */
    var currentWord = MutableLiveData<String>()

    /**
     * current game id
     */
    val currentGameId = MutableLiveData("")

    /**
     * incremented for each guess received
     */
    val guessCount: MutableLiveData<Int?> = MutableLiveData(0)

    /**
     * last player guess
     */
    val lastGuess: MutableLiveData<CorrectAnswerMessage?> = MutableLiveData()
    /**
     * Latest TextAnswerMessage; cleared at the start of each round.
     */
    val lastNotice = MutableLiveData<TextAnswerMessage?>()

    /**
     * Starts at INITIAL and is driven by game state, round, play, draw, score, leaderboard and
     * finish messages.
     */
    val gameState: MutableLiveData<GamePhase> = MutableLiveData(INITIAL)
    val currentPlayer: MutableLiveData<Participant> = MutableLiveData()
    /**
     * Remaining milliseconds from the latest RoundTimer tick; it is not reset to zero when a timer
     * finishes or is cancelled.
     */
    val timeLeft: MutableLiveData<Long> = MutableLiveData()

    val drawingBitmap: MutableLiveData<Bitmap?> = MutableLiveData()
    /**
     * Latest PlayerDisconnectMessage; cleared at round start.
     */
    val drawingUpdate: MutableLiveData<PlayerDisconnectMessage?> = MutableLiveData()
    /**
     * True from startSyncing until stopSyncing or the next onRoundStarted clears it.
     */
    val isSyncing = MutableLiveData(false)
    /**
     * Set true by onFailure and back to false by onClosed.
     */
    var hasConnectionError = MutableLiveData(false)

    /**
     * words offered to choose from at the start of a round,
     * sent in the words field of the [ChooseWordMessage]
     */
    val wordOptions: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * round word subject
     */
    val roundWord = MutableLiveData<String?>()

    /**
     * Holds either the per-round scores from a ScoreMessage or, at game end, the global
     * leaderboard ordered from highest to lowest score.
     */
    var scores: MutableLiveData<Map<String, Int>> = MutableLiveData()

    /**
     * Latest PlayerConnectMessage, published after its participant has been added to
     * ParticipantDataBank.
     */
    val roundInfo: MutableLiveData<PlayerConnectMessage?> = MutableLiveData()
    val roundText: MutableLiveData<String> = MutableLiveData()
    /**
     * Latest VoteProgressMessage; cleared at round start.
     */
    val wordHintUpdate = MutableLiveData<VoteProgressMessage?>()
    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData()
    val serverMessage: MutableLiveData<String> = MutableLiveData()
    val gameResult: MutableLiveData<UserLeaderboardMessage> = MutableLiveData()
    val globalLeaderboardMessage = MutableLiveData<GlobalLeaderboardMessage>()

    val pendingRoundEnd: MutableLiveData<VoteResultMessage?> = MutableLiveData()
    /**
     * Latest VoteResultMessage; cleared at round start.
     */
    val roundEnd: MutableLiveData<VoteResultMessage?> = MutableLiveData()
    /**
     * Holds only reactions sent by users other than the current user.
     */
    val chatMessage: MutableLiveData<ReactionMessage?> = MutableLiveData()
    /**
     * Becomes true after a PlayerBanMessage.
     */
    val roomClosed: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Built by updateHintLabel as one underscore or blank pair per letter of the hidden word.
     */
    val hintLabel: MutableLiveData<String> = MutableLiveData()
    /**
     * Written by GalleryLoadCallback: an empty list on a failed load, the drawings on success.
     */
    val galleryDrawings: MutableLiveData<List<DoodleImage>> = MutableLiveData()
    /**
     * Starts from AuthManager.lastRefreshTime and is overwritten by TimeUpdateCallback.
     */
    val drawTimeMillis: MutableLiveData<Long?> = MutableLiveData(AuthManager.lastRefreshTime)

    /**
     * Holds the RoundTimer last started through startTimer; cancelled on connect, on raw text and
     * when the view model is cleared.
     */
    private var countdownTimer: CountDownTimer? = null

    var wordSelectionTimer: CountDownTimer? = null
    var savedWord: String = ""
    var isPaused: Boolean = false

    /**
     * Set either to a fixed text when a round names an unknown player or to the server's
     * GameErrorMessage text.
     */
    val errorMessage = MutableLiveData<String>()

    /** The socket listener, for connecting again from the Retry snackbar. */
    val eventListener: MessageHandler
        get() = wsHandler

    /** Restores the turn that was running when the screen opened on a reconnect. */
    val roundController = RoundController()

    /**
     * Sends restore messages through the same handler methods as live socket messages, so a NONE
     * message is ignored here too.
     */
    inner class RoundController {
        fun restoreDrawing(message: DrawSyncMessage) = wsHandler.onDrawSync(message)

        fun restoreGuessing(message: PlaySyncMessage) = wsHandler.onPlaySync(message)
    }

    /** Fetches the canvas of the running turn again. */
    fun refreshRound() = startSyncing()

    /**
     * Uses postValue, so it can be called from a thread other than the main thread.
     */
    fun reportStatus(status: String) = connectionStatus.postValue(status)

    /**
     * Cancels the running timer before starting the new one so only one countdown writes timeLeft;
     * for example, startTimer(15000) ticks once a second from about 15000 ms down.
     */
    fun startTimer(long: Long) {
        countdownTimer?.cancel()
        countdownTimer = null
        val timer = RoundTimer(long)
        timer.start()
        countdownTimer = timer
    }

    fun getCurrentGameId(): String {
        // Returns an empty string while no game id has been set.
        return currentGameId.value ?: ""
    }

    /**
     * whether every participant has had a turn in the current round, paired with the round number
     */
    fun getRoundStatus(): Pair<Boolean, Int?> {
        // Compares the turn count in the round with the number of known participants; with
        // subRound 4 and 4 participants this returns (true, round), and with no round state it
        // returns (false, null).
        val total = roundState?.subRound
        val totalParticipants = ParticipantDataBank.participants.size
        val result = total == totalParticipants
        return Pair(result, roundState?.round)
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun startSyncing() {
        isSyncing.value = true
        connectionState.value = SYNCING
    }

    /**
     * Clears only the flag; connectionState keeps whatever value it last had.
     */
    fun stopSyncing() {
        isSyncing.value = false
    }

    override
    /**
     * Posts the value so this callback does not need to arrive on the main thread.
     */
    fun onDisconnected() {
        connectionState.postValue(DISCONNECTED)
    }

    /**
     * Ticks every 1000 ms; each tick updates timeLeft, and onFinish does nothing, so the last
     * value seen is the final tick's.
     */
    private inner class RoundTimer(millis: Long) : CountDownTimer(millis, 1000) {

        init {
            Log.d(logTag, "starting countdown timer for $millis")
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division makes this true for any tick with 10000 to 10999 ms left, for
            // example 10480 / 1000 == 10.
            if (millisUntilFinished / 1000 == 10L) {
                when (gameState.value) {
                    // The clock sound plays only while a word is chosen or drawn, not in result or
                    // idle phases.
                    CHOOSE, DRAW, IS_DRAWING -> {
                        try {
                            // Stops and releases the shared player before replacing it, so the
                            // previous sound does not keep playing alongside the new one.
                            SoundPlayerHolder.mediaPlayer?.stop()
                            SoundPlayerHolder.mediaPlayer?.release()
                            val player = MediaPlayer.create(
                                BaseApplication.getApplicationContext(),
                                R.raw.clock_ticking
                            )
                            SoundPlayerHolder.mediaPlayer = player
                            // MediaPlayer.create returns null when the player cannot be created,
                            // so start is skipped in that case.
                            player?.start()
                        } catch (e: Resources.NotFoundException) {
                            e.printStackTrace()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }
            timeLeft.value = millisUntilFinished
        }

        /**
         * No action at zero; the phase changes only when a server message arrives.
         */
        override fun onFinish() {
        }
    }

    fun requestPlayerInfo(userId: String) {
        WsSocketHub.socket.send(VoteKickMessage(userId))
    }

    /**
     * Receives parsed socket messages and writes them into the view model's LiveData. Methods that
     * assign .value must be delivered on the main thread, or LiveData throws.
     */
    private inner class GameEventListener : MessageHandler {

        override fun onConnected() {
            // Both states are set in the same call, so observers see RECONNECTED and then SYNCING.
            // The running countdown is cancelled so stale time stops until the server resends
            // timing.
            connectionState.value = RECONNECTED
            countdownTimer?.cancel()
            countdownTimer = null
            connectionState.value = SYNCING
            WsSocketHub.sendHeartbeat()
        }

        override fun onClosed() {
            hasConnectionError.value = false
            connectionState.value = CONNECTED
        }

        override fun onGameState(body: GameStateMessage) {
            val model = body
            // Replaces the participant list first, so the findByUserId lookup below resolves
            // against the players in this message.
            ParticipantDataBank.replaceAll(model.players)

            // SYNCED is set before the phase; the ROUND_STARTED branch then calls startSyncing,
            // which moves it back to SYNCING until the strokes finish in onStrokeSync.
            this@GamePlayViewModel.connectionState.value = SYNCED
            this@GamePlayViewModel.currentPlayer.value =
                ParticipantDataBank.findByUserId(model.currentPlayerUId)
            // For example, currentRound 2 and totalRounds 5 give "round 2/5".
            this@GamePlayViewModel.roundText.value =
                "round ${model.currentRound}/${model.totalRounds}"

            // The server phase is mapped to the user's own variant (CHOOSE, DRAW) when the current
            // user is the active player, and to the watching variant (IS_CHOOSING, IS_DRAWING)
            // otherwise.
            when (model.gameState) {
                GAME_STARTED -> {
                    if (AuthManager.isCurrentUser(model.currentPlayerUId)) {
                        this@GamePlayViewModel.gameState.value = CHOOSE
                    } else {
                        this@GamePlayViewModel.gameState.value = IS_CHOOSING
                    }
                }
                ROUND_STARTED -> {
                    if (AuthManager.isCurrentUser(model.currentPlayerUId)) {
                        this@GamePlayViewModel.gameState.value = DRAW
                        startSyncing()
                    } else {
                        this@GamePlayViewModel.gameState.value = IS_DRAWING
                        startSyncing()
                    }
                }
                ROUND_ENDED -> {
                    // Plays the same end-of-drawing sound as onScore, using the same stop, release
                    // and replace steps.
                    this@GamePlayViewModel.gameState.value = ROUND_RES
                    try {
                        SoundPlayerHolder.mediaPlayer?.stop()
                        SoundPlayerHolder.mediaPlayer?.release()
                        val player = MediaPlayer.create(
                            BaseApplication.getApplicationContext(),
                            R.raw.drawing_end
                        )
                        SoundPlayerHolder.mediaPlayer = player
                        player?.start()
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                GAME_ENDED -> {
                    this@GamePlayViewModel.gameState.value = ENDED
                }
                else -> Unit
            }
        }

        override fun onRoundStarted(body: RoundStartedMessage) {
            // Stores the round and resets all per-round fields. Posted values arrive only after
            // this method returns, while .value assignments apply at once. Because INITIAL and
            // IS_CHOOSING are both posted to gameState, observers may receive only the later one.
            roundState = body
            gameState.postValue(INITIAL)
            roundText.postValue("round ${body.round}/${gameConfig.roundCount}")
            currentWord.postValue("")
            guessCount.postValue(0)
            lastGuess.value = null
            drawingBitmap.value = null
            serverMessage.value = ""
            roundInfo.value = null
            drawingUpdate.value = null
            isSyncing.value = false
            pendingRoundEnd.value = null
            wordHintUpdate.value = null
            roundEnd.value = null
            chatMessage.value = null

            val player = ParticipantDataBank.findByUserId(body.userId)

            lastNotice.value = null
            // An unknown player leaves the fields cleared, reports an error and returns without
            // starting a timer or changing currentPlayer.
            if (player == Participant.UNKNOWN) {
                errorMessage.value = "Invalid Player.Unknown error"
                return
            }

            // On the current user's own turn the phase stays INITIAL here until onChooseWord posts
            // CHOOSE.
            if (body.userId != AuthManager.getCurrentUserId()) {
                gameState.postValue(IS_CHOOSING)
            }
            currentPlayer.postValue(player)
            // Gives the choosing player ROUND_TIME, 15 seconds, to pick a word.
            startTimer(ROUND_TIME)
        }

        override fun onPlay(body: PlayMessage) {
            val hint = body.wordHint

            updateHintLabel(this@GamePlayViewModel, hint)

            gameState.value = IS_DRAWING
            // Starts the full configured draw time, unlike onPlaySync, which uses the time the
            // server reports as left.
            startTimer(gameConfig.drawTimeInMillis)
            AnalyticsEvents.logWordSelected(getCurrentGameId())
        }

        override fun onPlaySync(body: PlaySyncMessage) {
            // NONE means there is no running guessing turn to restore.
            if (body == PlaySyncMessage.NONE) {
                return
            }
            val hint = body.wordHint

            updateHintLabel(this@GamePlayViewModel, hint)

            gameState.value = IS_DRAWING
            // Converts server seconds to milliseconds; for example, 42 seconds left starts a 42000
            // ms timer.
            val time = body.timeLeftInSeconds * 1000L
            startTimer(time)
        }

        override fun onDraw(body: DrawMessage) {
            // Reached when the current user is the drawer: the phase becomes DRAW and the word to
            // draw is published.
            gameState.value = DRAW
            currentWord.postValue(body.subjectToDraw)
            startTimer(gameConfig.drawTimeInMillis)
            AnalyticsEvents.logWordSelected(getCurrentGameId())
        }

        override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {
            // The loading state stays shown until onUserLeaderboard calls resetLoading.
            showLoading("computing game results")
            gameState.value = GAME_RESULT
            globalLeaderboardMessage.value = body
            // Sorts highest score first. associate keeps that order in its LinkedHashMap, so {a=3,
            // b=7} becomes {b=7, a=3}; equal scores keep their original relative order because the
            // sort is stable.
            val entries = body.scores.entries
                .toList()
                .sortedWith(EntryValueComparator<Map.Entry<String, Int>>())

            scores.value = entries
                .associate { it.key to it.value }
        }

        override fun onDrawSync(body: DrawSyncMessage) {
            val model = body
            // NONE means there is no running drawing turn to restore.
            if (model == DrawSyncMessage.NONE) {
                return
            }
            gameState.value = DRAW
            currentWord.postValue(model.subjectToDraw)
            startTimer(model.timeLeftInSeconds * 1000L)
        }

        override fun onStrokeUpdate(body: StrokeUpdateMessage) {
        }

        override fun onStrokeSync(body: StrokeSyncMessage) {
            val model = body

            // The final stroke completes the sync; for example, index 12 of total 12 sets SYNCED,
            // while earlier strokes leave the state unchanged.
            if (model.index == model.total) {
                // we synced all the strokes
                connectionState.value = SYNCED
            }
        }

        override fun onStrokeUndo(body: StrokeUndoMessage) {
        }

        override fun onDisconnect(body: DisconnectMessage) {
            WsSocketHub.onReconnected()
        }

        override fun onClearBoard(body: ClearBoardMessage) {
        }

        override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {
            drawingUpdate.value = body
        }

        override fun onIsGuessClose(body: IsGuessCloseMessage) {
            serverMessage.value = body.message
        }

        override fun onLobbyState(body: LobbyStateMessage) {

        }

        override fun onRoomError(body: RoomErrorMessage) {

        }

        override fun onPlayerConnect(body: PlayerConnectMessage) {
            val player = body.participant
            // The participant is added only if not already known, so a player who reconnects is
            // not listed twice.
            ParticipantDataBank.addIfUnknown(player)
            roundInfo.value = body
        }

        override fun onPlayerBan(body: PlayerBanMessage) {
            roomClosed.value = true
            WsSocketHub.onReconnected()
        }

        override fun onScore(body: ScoreMessage) {
            // Publishes the round scores and the word that was being drawn, then switches to round
            // results with the end sound.
            scores.value = body.scores
            roundWord.value = body.lastWord
            gameState.value = ROUND_RES
            try {
                SoundPlayerHolder.mediaPlayer?.stop()
                SoundPlayerHolder.mediaPlayer?.release()
                val player = MediaPlayer.create(
                    BaseApplication.getApplicationContext(),
                    R.raw.drawing_end
                )
                SoundPlayerHolder.mediaPlayer = player
                player?.start()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }

        override fun onVoteResult(body: VoteResultMessage) {
            roundEnd.value = body
        }

        override fun onCorrectAnswer(body: CorrectAnswerMessage) {
            val model = body
            // Marks the answer as pending when it is the current user's own, so the UI can treat
            // it differently from others' answers.
            model.pending = model.userId == AuthManager.getCurrentUserId()
            lastGuess.postValue(model)
            // Adds one to the count, for example 2 becomes 3; a null count stays null.
            guessCount.value = guessCount.value?.plus(1)
        }

        override fun onFailure(throwable: Throwable) {
            // Sets the error flag, which onClosed clears again.
            hasConnectionError.value = true
            connectionState.value = DISCONNECTED
        }

        override fun onUserLeaderboard(body: UserLeaderboardMessage) {
            // Ends the loading state that onGlobalLeaderboard started, then publishes the user's
            // result.
            resetLoading()
            val message = body
            gameResult.value = message
        }

        override fun onTextAnswer(body: TextAnswerMessage) {
            lastNotice.postValue(body)
        }

        override fun onIsChoosing(body: IsChoosingMessage) {}

        override fun onGameFull(body: GameFullMessage) {

        }

        override fun onGameFinished(body: GameFinishedMessage) {
            // Marks the game ended and logs an analytics event; the room id falls back to the text
            // "null" when no game id is set.
            gameState.value = ENDED
            WsSocketHub.onReconnected()
            val roomId = currentGameId.value ?: "null"
            val bundle = Bundle()
            bundle.putString("room_id", roomId)
            bundle.putString("user_id", AuthManager.getCurrentUserId())
            AnalyticsEvents.analytics.logEvent("game_ended", bundle)
        }

        override fun onLobbyConfig(body: LobbyConfigMessage) {

        }

        override fun onLobbyError(body: LobbyErrorMessage) {

        }

        override fun onChooseWord(body: ChooseWordMessage) {
            val set = body.words

            // Both values are posted, so observers receive the phase and the word list after this
            // method returns.
            gameState.postValue(CHOOSE)
            wordOptions.postValue(set)

            startTimer(ROUND_TIME)
        }

        override fun onChooseWordSync(body: ChooseWordSyncMessage) {}

        override fun onRawText(reason: String) {
            // Stops the countdown without changing the phase.
            countdownTimer?.cancel()
            countdownTimer = null
        }

        override fun onTimeSync(newValue: Long) {
            // Marks the connection as reconnecting; the received value is not used.
            connectionState.value = RECONNECTING
        }

        override fun onVoteProgress(body: VoteProgressMessage) {
            wordHintUpdate.value = body
        }

        override fun onGameStarted(body: GameStartedMessage) {
            val model = body
            val bundle = Bundle()
            bundle.putString("user_id", AuthManager.getCurrentUserId())
            // Logs the game start with the game id from the message, not from currentGameId.
            bundle.putString("room_id", model.gameId)
            AnalyticsEvents.analytics.logEvent("game_started", bundle)
        }

        override fun onGameError(body: GameErrorMessage) {
            errorMessage.value = body.errorMessage
        }

        override fun onReaction(body: ReactionMessage) {
            val message = body
            // Reactions sent by the current user are dropped, so only other users' reactions reach
            // chatMessage.
            if (message.userId != AuthManager.getCurrentUserId()) {
                chatMessage.value = message
            }
        }
    }

    init {
        // Registers both listeners when the view model is created; onRemove undoes both
        // registrations.
        WsSocketHub.addListener(wsHandler)
        SocketManager.instance?.registerListener(this, false)
    }

    override fun onRelaunch() {
        WsSocketHub.addListener(wsHandler)
        // startSyncing writes LiveData with setValue, so it runs here directly only on the main
        // thread; otherwise the same check is posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (WsSocketHub.isConnected) {
                startSyncing()
            }
        } else {
            Handler(Looper.getMainLooper()).post(PostInitRunnable(this@GamePlayViewModel))
        }
    }

    /**
     * starts syncing on the main thread when the socket is connected
     */
    private class PostInitRunnable(
        private val viewModel: GamePlayViewModel
    ) : Runnable {

        /**
         * Runs on the main thread through the handler and starts syncing only if the socket is
         * still connected when it runs.
         */
        override fun run() {
            if (WsSocketHub.isConnected) {
                viewModel.startSyncing()
            }
        }
    }

    override fun onRemove() {
        // Removes the same handler instance added in init and onRelaunch, then unregisters this
        // view model from SocketManager.
        WsSocketHub.removeListener(wsHandler)
        WsSocketHub.onReconnected()
        SocketManager.instance?.listeners?.remove(this)
    }

    override fun onCleared() {
        // Cancels the countdown so no timer keeps writing LiveData after the view model is
        // cleared.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onCleared()
    }

    private companion object {
        /**
         * Time in milliseconds allowed for choosing a word, used by onRoundStarted and
         * onChooseWord.
         */
        private const val ROUND_TIME = 15_000L

        /**
         * Builds one two-character pair per letter, "_ " for a letter and two blanks for a space.
         * For example, length 5 with a space at index 2 gives "_ _   _ _ ", so the label length is
         * twice the word length.
         */
        private fun updateHintLabel(
            viewModel: GamePlayViewModel,
            hint: WordHint
        ) {
            val hintBuilder = StringBuilder()
            for (i in 0 until hint.wordLength) {
                if (hint.spacePositions.contains(i)) {
                    // if space we add a space and move on
                    hintBuilder.append("  ")
                } else {
                    // append "_"
                    hintBuilder.append("_ ")
                }
            }
            viewModel.hintLabel.value = hintBuilder.toString()
        }
    }

    /**
     * Orders map entries by value from highest to lowest; used to sort the global leaderboard.
     */
    private class EntryValueComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            @Suppress("UNCHECKED_CAST")
            o1 as Map.Entry<String, Int>
            @Suppress("UNCHECKED_CAST")
            o2 as Map.Entry<String, Int>
            // Compares o2 against o1 to get descending order; for example, values 3 and 7 return a
            // positive number, so 7 sorts first.
            return (o2.value).compareTo(o1.value)
        }
    }

    /**
     * CHOOSE and DRAW are the current user's own choosing and drawing turns; IS_CHOOSING and
     * IS_DRAWING mean another player is the active one.
     */
    enum class GamePhase {
        INITIAL,
        CHOOSE,
        IS_CHOOSING,
        DRAW,
        IS_DRAWING,
        ROUND_RES,
        GAME_RESULT,
        ENDED,
        RECONNECTED,
    }
}
