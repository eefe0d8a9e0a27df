/*
 * Keeps one process-wide WebSocket connection for the drawing game, shared through SharedState,
 * and fans incoming server messages out to a set of MessageHandler listeners. connectGame and
 * connectMatchmaking build an endpoint URL and go through connect, which registers the listener
 * and then either opens the shared client with a SocketEventRelay or, if a socket already exists,
 * reports the open state at once. The relay moves every socket callback onto the main thread,
 * updates the connected flag and calls the listeners. Incoming Message objects reach
 * dispatchMessage, which turns each message_type into a typed message object for every listener.
 * Outgoing messages go through channel.sendMessage via the send helpers, and disconnect closes the
 * socket and turns retries off.
 */
package app.draw.message

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.auth.AnalyticsEvents
import app.dialogs.factory.SocketManager
import app.net.websocket.SharedState
import app.net.websocket.SocketCallback
import app.net.websocket.WebSocketClient
import app.network.client.RetrofitClient
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.Message
import com.priredex.draw.network.ws.models.RoomConfig
import okhttp3.Response
import okio.ByteString
import java.util.concurrent.CopyOnWriteArraySet

/**
 * All state lives in this singleton, so every caller shares one listener set, one connected flag
 * and one socket client.
 */
object WsSocketHub {
    /**
     * Written only inside the relay callbacks on the main thread: set true after open or
     * reconnect, and false after close or failure.
     */
    var connected = false

    // Shared socket client for Message payloads, created on first use.
    private val channel = synchronized(SharedState.lock) {
        // The check runs under SharedState.lock, so two first uses on different threads can't each
        // create a client, and a client already stored there by other code is reused.
        if (SharedState.instance == null) {
            SharedState.instance = WebSocketClient<Message>(Message::class.java)
        }
        // The cast can't check the type argument at runtime because of erasure, so any
        // WebSocketClient held in SharedState passes it.
        @Suppress("UNCHECKED_CAST")
        SharedState.instance as WebSocketClient<Message>
    }
    /**
     * Copy-on-write: each forEach below walks a snapshot, so a listener that adds or removes
     * listeners while it is being called doesn't break the loop, and the change applies from the
     * next event on.
     */
    private val listeners = CopyOnWriteArraySet<MessageHandler>()
    const val TAG = "WsWrapper"

    // Relays socket callbacks to the registered listeners on the main thread.
    private class SocketEventRelay(
        private val onDisconnect: (Int) -> Unit,
        private val listener: MessageHandler,
        private val onConnect: () -> Unit
    ) : SocketCallback<Message> {
        /**
         * Re-adds the relay's own listener in case it was removed after connect (addListener
         * ignores an equal one), then marks connected, notifies the listeners and runs onConnect
         * last.
         */
        override fun onOpen(response: Response?) {
            addListener(listener)
            // Every callback uses this pattern: run inline when already on the main looper, else
            // post the block. All posts go into the main looper's queue in order, so events from
            // the socket thread reach listeners in the order they arrived.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "Socket Opened");
                connected = true
                listeners.forEach {
                    it?.onClosed()
                }
                onConnect()
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "Socket Opened");
                    connected = true
                    listeners.forEach {
                        it?.onClosed()
                    }
                    onConnect()
                }
            }
        }

        /**
         * Only hands the Message on; dispatchMessage therefore always runs on the main thread, and
         * listener callbacks may touch views.
         */
        override fun onMessage(message: Message) {
            Log.d(TAG, "Forwarding message");
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatchMessage(message)
            } else {
                Handler(Looper.getMainLooper()).post {
                    dispatchMessage(message)
                }
            }
        }

        /**
         * Binary frames are dropped without notice.
         */
        override fun onBytes(bytes: ByteString) {
        }

        /**
         * Only logs; the connected flag and the listeners change in onClosed.
         */
        override fun onClosing(code: Int, reason: String) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "Socket Closing code:$code -> reason $reason");
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "Socket Closing code:$code -> reason $reason");
                }
            }
        }

        /**
         * Clears connected, passes the close reason to each listener, then gives the close code to
         * onDisconnect; for connectGame that code goes to AnalyticsEvents.logWsDisconnected with
         * the game id.
         */
        override fun onClosed(code: Int, reason: String) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "Socket Closed code:$code -> reason $reason");
                connected = false
                listeners.forEach {
                    it?.onRawText(reason);
                }
                onDisconnect(code)
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "Socket Closed code:$code -> reason $reason");
                    connected = false
                    listeners.forEach {
                        it?.onRawText(reason)
                    };
                    onDisconnect(code)
                }
            }
        }

        /**
         * The whole set is notified, and the relay's own listener too if it is not in the set.
         */
        override fun onFailure(t: Throwable, response: Response?) {
            // onDisconnect is not called here, so the disconnect analytics callback is reached
            // only through onClosed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.e(TAG, "Socket Connection Failed ", t);
                Log.e(TAG, "Response $response");
                connected = false
                // The relay's own listener, when it is outside the set, hears the failure before
                // the registered ones; membership is tested with equals.
                if (listener !in listeners) listener.onFailure(t)
                listeners.forEach {
                    it?.onFailure(t)
                };
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.e(TAG, "Socket Connection Failed ", t);
                    Log.e(TAG, "Response $response");
                    connected = false
                    if (listener !in listeners) listener.onFailure(t)
                    listeners.forEach {
                        it?.onFailure(t)
                    };
                }
            }
        }

        /**
         * The delay is passed on as given; connected is left unchanged while waiting.
         */
        override fun onRetryDelay(delay: Long) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "Socket will reconnect in $delay");
                listeners.forEach {
                    it?.onTimeSync(delay)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "Socket will reconnect in $delay");
                    listeners.forEach {
                        it?.onTimeSync(delay)
                    }
                }
            }
        }

        /**
         * Sets connected again without running onConnect, so the connect analytics callback fires
         * only on onOpen and not on reconnects.
         */
        override fun onReconnected() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "Socket Reconnected");
                connected = true
                listeners.forEach {
                    it?.onConnected()
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    Log.d(TAG, "Socket Reconnected");
                    connected = true
                    listeners.forEach {
                        it?.onConnected()
                    }
                }
            }
        }

    }

    /**
     * serverUrl is joined without a separator, so it must end with a slash; e.g. game id g1 gives
     * serverUrl + v2/game/hub?gsid=g1&appn=13. The analytics lambdas capture gameId so every open
     * and close is logged for this game.
     */
    fun connectGame(gameId: String, socketEventListener: MessageHandler) {
        connect(
            Uri.parse(RetrofitClient.serverUrl + "v2/game/hub").buildUpon()
                .appendQueryParameter("gsid", gameId)
                .appendQueryParameter("appn", 13.toString()),
            socketEventListener,
            { AnalyticsEvents.logWsConnected(gameId) },
            { code -> AnalyticsEvents.logWsDisconnected(gameId, code) }
        )
    }

    /**
     * The listener is registered before anything else, so it also receives events from a socket
     * that is already open.
     */
    fun connect(
        urlBuilder: Uri.Builder,
        listener: MessageHandler,
        onConnect: () -> Unit,
        onDisconnect: (Int) -> Unit
    ) {
        addListener(listener)
        val url = urlBuilder.toString()
        val socketListener = SocketEventRelay(onDisconnect, listener, onConnect)
        // A non-null webSocket means a socket already exists; then the relay built here reports
        // open once and is not handed to the channel, so only its onOpen runs and its onDisconnect
        // is not given to the channel.
        channel.webSocket?.let {
            // Already connected: report the open state right away.
            socketListener.onOpen(null)
        } ?: run {
            // The channel's url field is set to the same string that connect receives.
            SocketManager.getInstance()?.attach(channel, false)
            channel.url = url
            channel.connect(url, socketListener)
        }
    }

    /**
     * Same path as connectGame but without a gsid parameter, and the analytics calls are tagged
     * matchmaking instead of a game id.
     */
    fun connectMatchmaking(socketEventListener: MessageHandler) {
        val urlBuilder = Uri.parse(RetrofitClient.serverUrl + "v2/game/matchmaking").buildUpon()
            .appendQueryParameter("appn", 13.toString())
        connect(
            urlBuilder,
            socketEventListener,
            { AnalyticsEvents.logWsConnected("matchmaking") },
            { code -> AnalyticsEvents.logWsDisconnected("matchmaking", code) }
        )
    }

    /**
     * Matching uses equals; removing a listener that is not present does nothing, and the socket
     * stays open.
     */
    fun removeListener(listener: MessageHandler) {
        listeners.remove(listener)
    }

    /**
     * With the defaults, sendLobbyConfig() sends RoomConfig(3, 45, 120); named arguments can
     * change any one value and keep the others.
     */
    fun sendLobbyConfig(
        rounds: Int = 3,
        drawTime: Int = 45,
        gamePlayTime: Int = 120
    ) {
        val message = LobbyConfigMessage(
            RoomConfig(rounds, drawTime, gamePlayTime)
        )
        channel.sendMessage(message)
    }

    /**
     * Builds a fresh GameSyncMessage on each call; the hub runs no timer, so callers decide how
     * often it is sent.
     */
    fun sendHeartbeat() {
        val message = GameSyncMessage()
        channel.sendMessage(message)
    }

    fun sendChat(text: String, userId: String) {
        // Only text and userId are given, so the message's msgId and isAck stay at their
        // constructor defaults.
        val message = TextAnswerMessage(text, userId = userId)
        channel.sendMessage(message)
    }

    /**
     * A scan for an equal listener comes before the add, and the set would reject a duplicate too,
     * so registering the same handler twice leaves one entry and one callback per event.
     */
    fun addListener(listener: MessageHandler) {
        for (existingListener in listeners) {
            if (existingListener != null && existingListener == listener) {
                return
            }
        }
        listeners.add(listener)
    }

    /**
     * Closes with 1000, the WebSocket normal-closure code. With no socket the close is skipped,
     * but retries are still turned off and the channel's listener cleared. The listener set and
     * the connected flag are not changed here.
     */
    fun disconnect() {
        val socket = channel.webSocket
        socket?.close(1000, "NORMAL_CLOSE")
        channel.shouldRetry = false
        channel.listener = null
    }

    /** The hub itself, for callers that hold on to its instance. */
    val mInstance: WsSocketHub
        get() = this

    /** The socket that outgoing messages go through: send(message) on it. */
    val socket: WsSocketHub
        get() = this

    /**
     * Like mInstance and socket, returns the hub itself.
     */
    val socketClient: WsSocketHub
        get() = this

    /**
     * False until onOpen or onReconnected has run on the main thread, so it can trail the socket
     * thread by one posted event.
     */
    val isConnected: Boolean
        get() = connected

    /**
     * Accepts any BaseMessage and uses the same channel as the typed send helpers.
     */
    fun send(message: BaseMessage) = channel.sendMessage(message)

    /** Leaves the socket; screens call it wherever they leave or close the game. */
    fun onReconnected() = disconnect()

    fun addEventListener(listener: MessageHandler) = addListener(listener)

    /**
     * sendTextAnswer and sendTextMessage both send the same TextAnswerMessage as sendChat.
     */
    fun sendTextAnswer(text: String, userId: String) = sendChat(text, userId)

    fun sendTextMessage(text: String, userId: String) = sendChat(text, userId)

    /**
     * gamePlayTime stays at its default, e.g. sendRoomConfig(5, 60) sends RoomConfig(5, 60, 120).
     */
    fun sendRoomConfig(rounds: Int, drawTime: Int) = sendLobbyConfig(rounds, drawTime)

    /** Sets the solo game's length on the open socket, before it is started. */
    fun connectSinglePlayer(roundDuration: Int) = sendLobbyConfig(gamePlayTime = roundDuration)

    /**
     * Each branch builds its typed message inside the loop, so every listener gets its own object.
     * The whole when sits in one try, so an exception from building a message or from any listener
     * stops delivery to the listeners after it and is only logged.
     */
    private fun dispatchMessage(serverMsg: Message) {
        try {
            // Message types without a branch fall to else and are dropped.
            when (serverMsg.message_type) {
                MessageType.LOBBY_STATE -> {
                    // onEach marks isPlayerConnected on the players of the incoming state itself
                    // and returns that same list; it runs once per listener with the same effect.
                    listeners.forEach { callback ->
                        val messageData = LobbyStateMessage(
                            participants = (serverMsg.state.players.onEach { it.isPlayerConnected = true }),
                            admin = serverMsg.state.admin,
                            roomConfig = RoomConfig(
                                roundCount = serverMsg.state.roundCount,
                                drawTimeInSecs = serverMsg.state.drawTime,
                                playTime = serverMsg.state.gamePlayTime
                            )
                        )
                        callback?.onLobbyState(messageData)
                    }
                }

                MessageType.GAME_STARTED -> {
                    listeners.forEach { callback ->
                        val messageData = GameStartedMessage(
                            gameId = serverMsg.gameId, gameConfig = serverMsg.gameConfig
                        )
                        callback?.onGameStarted(messageData)
                    }
                }

                MessageType.NEW_ROUND -> {
                    listeners.forEach { callback ->
                        callback?.onRoundStarted(
                            RoundStartedMessage(
                                serverMsg.round, serverMsg.subRound, serverMsg.userId
                            )
                        )
                    }
                }

                // CHOOSE_SYNC below carries the same words and user id plus the seconds left.
                MessageType.CHOOSE -> {
                    listeners.forEach { callback ->
                        val messageData = ChooseWordMessage(
                            words = serverMsg.words, userId = serverMsg.userId
                        )
                        callback?.onChooseWord(messageData)
                    }
                }

                MessageType.CHOOSE_SYNC -> {
                    listeners.forEach { callback ->
                        val messageData = ChooseWordSyncMessage(
                            words = serverMsg.words,
                            userId = serverMsg.userId,
                            timeLeftInSeconds = serverMsg.timeLeftInSecs
                        )
                        callback?.onChooseWordSync(messageData)
                    }
                }

                MessageType.GAME_ERROR -> {
                    listeners.forEach { callback ->
                        callback?.onGameError(GameErrorMessage(serverMsg.gameMessage))
                    }
                }

                // The score map is turned into pairs, sorted with PairValueComparator and rebuilt
                // with toMap, which keeps insertion order, so listeners read the scores in the
                // comparator's order. The sort is repeated for each listener.
                MessageType.SCORE -> {
                    listeners.forEach { callback ->
                        val sortedScores = serverMsg.scores.toList().sortedWith(PairValueComparator()).toMap()
                        val messageData = ScoreMessage(
                            scores = sortedScores, lastWord = serverMsg.word
                        )
                        callback?.onScore(messageData)
                    }
                }

                MessageType.ROOM_ERROR -> {
                    listeners.forEach { callback ->
                        callback?.onRoomError(RoomErrorMessage(serverMsg.error))
                    }
                }

                MessageType.DRAW -> {
                    listeners.forEach { callback ->
                        callback?.onDraw(DrawMessage(serverMsg.word, serverMsg.userId))
                    }
                }

                MessageType.GLOBAL_LEADERBOARD -> {
                    listeners.forEach { callback ->
                        callback?.onGlobalLeaderboard(GlobalLeaderboardMessage(serverMsg.scores, serverMsg.globalStats))
                    }
                }

                MessageType.IS_CHOOSING -> {
                    listeners.forEach { callback ->
                        callback?.onIsChoosing(IsChoosingMessage(serverMsg.userId, serverMsg.time))
                    }
                }

                MessageType.REACTION -> {
                    listeners.forEach { it.onReaction(ReactionMessage(serverMsg.reactionId, serverMsg.userId)) }
                }

                MessageType.CLEAR_BOARD -> {
                    listeners.forEach { it?.onClearBoard(ClearBoardMessage()) }
                }

                // messageId and isAck from the server pass through unchanged, together with the
                // answer text and user id.
                MessageType.TEXT_ANSWER -> {
                    listeners.forEach { callback ->
                        callback?.onTextAnswer(
                            TextAnswerMessage(
                                answer = serverMsg.answer,
                                userId = serverMsg.userId,
                                msgId = serverMsg.messageId,
                                isAck = serverMsg.isAck
                            )
                        )
                    }
                }

                MessageType.IS_GUESS_CLOSE -> {
                    listeners.forEach { it?.onIsGuessClose(IsGuessCloseMessage(serverMsg.gameMessage)) }
                }

                MessageType.LOBBY_ERROR -> {
                    listeners.forEach { callback ->
                        callback?.onLobbyError(LobbyErrorMessage(serverMsg.error))
                    }
                }

                // As in LOBBY_STATE, every player in the incoming game state is marked connected
                // in place before the listeners see it.
                MessageType.GAME_STATE -> {
                    listeners.forEach { callback ->
                        callback?.onGameState(
                            GameStateMessage(
                                players = serverMsg.gameState.players.onEach { it.isPlayerConnected = true },
                                totalRounds = serverMsg.gameState.roundCount,
                                drawTime = serverMsg.gameState.drawTime,
                                currentPlayerUId = serverMsg.gameState.currentPlayer,
                                scores = serverMsg.gameState.scores,
                                currentRound = serverMsg.gameState.round,
                                currentSubRound = serverMsg.gameState.subRound,
                                roundStartTime = serverMsg.gameState.roundStartedTime,
                                gameState = serverMsg.gameState.state
                            )
                        )
                    }
                }

                MessageType.STROKE_UPDATE -> {
                    listeners.forEach { callback ->
                        callback?.onStrokeUpdate(StrokeUpdateMessage(serverMsg.strokeBatch))
                    }
                }

                // timeLeftInSecs, answerHash, salt and wordHint pass through unchanged from the
                // server message.
                MessageType.PLAY_SYNC -> {
                    listeners.forEach { callback ->
                        callback?.onPlaySync(
                            PlaySyncMessage(
                                serverMsg.timeLeftInSecs,
                                "",
                                serverMsg.answerHash,
                                serverMsg.salt,
                                serverMsg.wordHint
                            )
                        )
                    }
                }

                // A server DISCONNECT only notifies listeners; the connected flag and the socket
                // are left as they are.
                MessageType.DISCONNECT -> {
                    listeners.forEach { it?.onDisconnect(DisconnectMessage()) }
                }

                MessageType.VOTE_RESULT -> {
                    listeners.forEach { callback ->
                        callback.onVoteResult(VoteResultMessage(serverMsg.playerId))
                    }
                }

                MessageType.STROKE_UNDO -> {
                    listeners.forEach { it?.onStrokeUndo(StrokeUndoMessage()) }
                }

                MessageType.USER_LEADERBOARD -> {
                    listeners.forEach { callback ->
                        callback?.onUserLeaderboard(UserLeaderboardMessage(serverMsg.userStats, serverMsg.xp))
                    }
                }

                // guessTime from the server becomes timeInSeconds; answerHash, salt and wordHint
                // pass through as in PLAY_SYNC.
                MessageType.PLAY -> {
                    listeners.forEach { callback ->
                        callback?.onPlay(
                            PlayMessage(
                                timeInSeconds = serverMsg.guessTime,
                                userId = "",
                                salt = serverMsg.salt,
                                wordHint = serverMsg.wordHint,
                                answerHash = serverMsg.answerHash
                            )
                        )
                    }
                }

                MessageType.LOBBY_CONFIG -> {
                    listeners.forEach { callback ->
                        callback?.onLobbyConfig(LobbyConfigMessage(serverMsg.roomConfig))
                    }
                }

                MessageType.PLAYER_CONNECT -> {
                    listeners.forEach { callback ->
                        callback?.onPlayerConnect(PlayerConnectMessage(serverMsg.player))
                    }
                }

                MessageType.PLAYER_DISCONNECT -> {
                    listeners.forEach { callback ->
                        callback?.onPlayerDisconnect(PlayerDisconnectMessage(serverMsg.userId))
                    }
                }

                MessageType.MATCHMAKING_SUCCESS -> {
                    // Only listeners that implement GameEventCallback are told. Others skip
                    // the event.
                    listeners.forEach { (it as? GameEventCallback)?.onStateChanged() }
                }

                MessageType.MATCHMAKING_FAIL -> {
                    // Only GameEventCallback listeners receive this.
                    listeners.forEach { (it as? GameEventCallback)?.onTimeout() }
                }

                MessageType.GAME_FULL -> {
                    listeners.forEach { it?.onGameFull(GameFullMessage()) }
                }

                MessageType.GAME_FINISHED -> {
                    listeners.forEach { it?.onGameFinished(GameFinishedMessage()) }
                }

                // The server's word is passed as subjectToDraw together with the seconds left and
                // the drawer's user id.
                MessageType.DRAW_SYNC -> {
                    listeners.forEach { callback ->
                        callback?.onDrawSync(
                            DrawSyncMessage(
                                timeLeftInSeconds = serverMsg.timeLeftInSecs, subjectToDraw = serverMsg.word, userId = serverMsg.userId
                            )
                        )
                    }
                }

                // A missing strokeBatches becomes an empty list, so listeners always receive a
                // list; index and total are passed as sent.
                MessageType.STROKE_SYNC -> {
                    listeners.forEach { callback ->
                        callback?.onStrokeSync(
                            StrokeSyncMessage(
                                index = serverMsg.index,
                                total = serverMsg.total,
                                strokeBatches = serverMsg.strokeBatches ?: emptyList()
                            )
                        )
                    }
                }

                // The server's score is forwarded as scoreInc, and messageId and isAck come along
                // as in TEXT_ANSWER.
                MessageType.CORRECT_ANSWER -> {
                    listeners.forEach { callback ->
                        callback?.onCorrectAnswer(
                            CorrectAnswerMessage(
                                userId = serverMsg.userId,
                                scoreInc = serverMsg.score,
                                msgId = serverMsg.messageId,
                                isAck = serverMsg.isAck
                            )
                        )
                    }
                }

                MessageType.VOTE_KICK_PROGRESS -> {
                    listeners.forEach { it.onVoteProgress(VoteProgressMessage(serverMsg.total, serverMsg.count, serverMsg.voterId, serverMsg.playerId)) }
                }

                MessageType.PLAYER_BAN -> {
                    listeners.forEach { it.onPlayerBan(PlayerBanMessage(serverMsg.title, serverMsg.description)) }
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // Logged at debug level only; the message is lost and no listener hears about it.
            Log.d(TAG, "Invalid Message", e);
        }
    }
}
