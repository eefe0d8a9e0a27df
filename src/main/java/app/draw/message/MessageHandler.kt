/*
 * Declares the callbacks that react to connection events and to each kind of game message, with
 * one method per message type. Implementers must override every method except onPlayerListChange,
 * which has an empty default body.
 */
package app.draw.message

/**
 * MessageHandler Interface
 *
 * Defines callback methods for handling WebSocket messages.
 * Implemented by classes that need to react to game events.
 */
interface MessageHandler {

    // Connection Lifecycle
    fun onConnected()
    fun onClosed()
    fun onFailure(error: Throwable)
    /**
     * Receives the text as a plain String rather than as a parsed message type.
     */
    fun onRawText(text: String)

    // Game State Messages
    fun onGameState(message: GameStateMessage)
    fun onGameFull(message: GameFullMessage)
    fun onGameFinished(message: GameFinishedMessage)
    fun onGameStarted(message: GameStartedMessage)

    fun onPlay(message: PlayMessage)
    fun onIsChoosing(message: IsChoosingMessage)
    fun onReaction(message: ReactionMessage)

    fun onRoundStarted(message: RoundStartedMessage)
    fun onGlobalLeaderboard(message: GlobalLeaderboardMessage)
    fun onPlayerConnect(message: PlayerConnectMessage)
    /**
     * Receives a bare Long rather than a message object, unlike the callbacks around it.
     */
    fun onTimeSync(time: Long)

    fun onRoomError(message: RoomErrorMessage)

    // Answer Validation
    fun onTextAnswer(message: TextAnswerMessage)
    fun onCorrectAnswer(message: CorrectAnswerMessage)

    // Lobby Management
    fun onIsGuessClose(message: IsGuessCloseMessage)
    /**
     * This is the only method with a default body. It does nothing unless overridden, and it takes
     * the same LobbyStateMessage type as onLobbyState below.
     */
    fun onPlayerListChange(message: LobbyStateMessage) {}
    fun onLobbyState(message: LobbyStateMessage)
    fun onPlayerBan(message: PlayerBanMessage)

    // Drawing/Stroke Management
    fun onDrawSync(message: DrawSyncMessage)
    fun onStrokeSync(message: StrokeSyncMessage)
    fun onStrokeUpdate(message: StrokeUpdateMessage)
    fun onStrokeUndo(message: StrokeUndoMessage)

    fun onChooseWordSync(message: ChooseWordSyncMessage)
    fun onChooseWord(message: ChooseWordMessage)
    fun onDisconnect(message: DisconnectMessage)

    fun onDraw(message: DrawMessage)
    fun onScore(message: ScoreMessage)
    fun onPlayerDisconnect(message: PlayerDisconnectMessage)
    fun onVoteResult(message: VoteResultMessage)
    fun onUserLeaderboard(message: UserLeaderboardMessage)
    fun onClearBoard(message: ClearBoardMessage)

    fun onGameError(message: GameErrorMessage)
    fun onVoteProgress(message: VoteProgressMessage)
    fun onLobbyConfig(message: LobbyConfigMessage)
    fun onLobbyError(message: LobbyErrorMessage)
    fun onPlaySync(message: PlaySyncMessage)
}
