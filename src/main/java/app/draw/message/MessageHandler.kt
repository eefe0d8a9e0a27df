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
    /**
     * onClosed and onFailure take different arguments: only the failure path carries a Throwable
     * with the cause.
     */
    fun onClosed()
    fun onFailure(error: Throwable)
    /**
     * Takes the frame text as a plain String, while the typed callbacks below each take one
     * message class.
     */
    fun onRawText(text: String)

    // Game State Messages
    fun onGameState(message: GameStateMessage)
    fun onGameFull(message: GameFullMessage)
    fun onGameFinished(message: GameFinishedMessage)
    fun onGameStarted(message: GameStartedMessage)

    fun onPlayerListUpdate(message: PlayMessage)
    fun onPlayerLeft(message: IsChoosingMessage)
    fun onRoundEnd(message: ReactionMessage)

    fun onWordChosen(message: RoundStartedMessage)
    fun onHintReceived(message: GlobalLeaderboardMessage)
    fun onTimerTick(message: PlayerConnectMessage)
    /**
     * This is the only game callback that gets a bare Long rather than a message object.
     */
    fun onTimeSync(time: Long)

    fun onRoundStats(message: RoomErrorMessage)

    // Answer Validation
    fun onTextAnswer(message: TextAnswerMessage)
    fun onCustomCheck(message: CorrectAnswerMessage)

    // Lobby Management
    fun onLobbyUpdate(message: IsGuessCloseMessage)
    fun onPlayerListChange(message: LobbyStateMessage) {}
    fun onPlayerScoreChange(message: LobbyStateMessage)
    fun onVoteKick(message: PlayerBanMessage)

    // Drawing/Stroke Management
    fun onDrawSync(message: DrawSyncMessage)
    fun onStrokeSync(message: StrokeSyncMessage)
    fun onStrokeUpdate(message: StrokeUpdateMessage)
    fun onStrokeUndo(message: StrokeUndoMessage)

    fun onCanvasClear(message: ChooseWordSyncMessage)
    fun onDrawCommand(message: ChooseWordMessage)
    fun onStrokeInit(message: DisconnectMessage)

    fun onPlayerGuess(message: DrawMessage)
    fun onEmojiReaction(message: ScoreMessage)
    fun onChatReply(message: PlayerDisconnectMessage)
    fun onSettingsChanged(message: VoteResultMessage)
    fun onPlayerAction(message: UserLeaderboardMessage)
    fun onPlayerEvent(message: ClearBoardMessage)

    fun onGameError(message: GameErrorMessage)
    fun onBatchAck(message: VoteProgressMessage)
    fun onAnnouncement(message: LobbyConfigMessage)
    fun onRoundStart(message: LobbyErrorMessage)
    fun onScoreUpdate(message: PlaySyncMessage)
}
