/*
 * Starts a single-player round and exposes its progress to the screen. createRoom first requests a
 * room, then a lobby for that room's game id. CreateRoomCallback then connects the game socket
 * with this view model as the handler. Every request error clears the loading indicator and posts
 * a message to connectionStatus. Of the socket events, only onFailure and onClosed do anything:
 * both clear loading, and onClosed also marks the screen ready. onCleared unregisters the handler,
 * so the socket stops calling into a view model that is being destroyed.
 */
package app.singleplayer.start

import app.draw.message.*
import app.draw.message.WsSocketHub
import app.ui.base.AccountViewModel
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.utils.modals.LoadingStateData
import androidx.lifecycle.MutableLiveData
import com.priredex.draw.network.http.response.ApiResponse

class SinglePlayerStartViewModel(
    private val repo: SinglePlayerStartBase
) : AccountViewModel(), MessageHandler {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val isReady = MutableLiveData<Boolean>()

    /**
     * Replaced on each successful room request; only its gameId is read here.
     */
    private var createdRoom = CreateRoomResponse()

    // ── Cleanup ───────────────────────────────────────────────────────────────
    override fun onCleared() {
        // Drops this handler from the socket hub, which holds it after connectGame.
        WsSocketHub.removeListener(this)
    }

    // ── Create room ───────────────────────────────────────────────────────────
    fun createRoom() {
        // The loading state is shown before the network call and cleared on error, onFailure or
        // onClosed.
        loadingState.postValue(LoadingStateData(true, ""))
        // The callback runs once per reply; only ERROR and SUCCESS act, and any other state leaves
        // loading shown.
        repo.createRoom("guessathon") { resp ->
            when (resp.networkState) {
                ApiResponse.State.ERROR -> {
                    resetLoading()
                    // Falls back to "Null error" when the reply has no throwable or the throwable
                    // has no message.
                    connectionStatus.postValue(resp.t?.message ?: "Null error")
                }
                ApiResponse.State.SUCCESS -> {
                    // A success reply must be a CreateRoomResponse, or this cast throws
                    // ClassCastException.
                    createdRoom = resp as CreateRoomResponse
                    val gameId = createdRoom.gameId
                    // The same gameId goes to the lobby request and to the callback, so the socket
                    // joins the lobby that was just created.
                    repo.createLobby(gameId, CreateRoomCallback(this, gameId))
                }
                else -> {}
            }
        }
    }

    // ── GameStateListener stubs ───────────────────────────────────────────────
    override fun onTimeSync(beginTime: Long) {}
    /**
     * The remaining message callbacks are deliberately empty; this screen only needs the
     * connection outcome.
     */
    override fun onConnected() {}
    override fun onGameStarted(body: GameStartedMessage) {}
    override fun onLobbyError(body: LobbyErrorMessage) {}
    override fun onGameState(body: GameStateMessage) {}
    override fun onPlayerConnect(body: PlayerConnectMessage) {}
    override fun onRoundStarted(body: RoundStartedMessage) {}
    override fun onScore(body: ScoreMessage) {}
    override fun onDraw(body: DrawMessage) {}
    override fun onLobbyState(body: LobbyStateMessage) {}
    override fun onPlaySync(body: PlaySyncMessage) {}
    override fun onPlay(body: PlayMessage) {}
    override fun onChooseWord(body: ChooseWordMessage) {}
    override fun onDrawSync(body: DrawSyncMessage) {}
    override fun onReaction(body: ReactionMessage) {}
    override fun onGameError(body: GameErrorMessage) {}
    override fun onIsGuessClose(body: IsGuessCloseMessage) {}
    override fun onRawText(reason: String) {}
    override fun onCorrectAnswer(body: CorrectAnswerMessage) {}
    override fun onStrokeSync(body: StrokeSyncMessage) {}
    override fun onStrokeUpdate(body: StrokeUpdateMessage) {}
    override fun onDisconnect(body: DisconnectMessage) {}
    override fun onStrokeUndo(body: StrokeUndoMessage) {}
    override fun onChooseWordSync(body: ChooseWordSyncMessage) {}
    override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {}
    override fun onTextAnswer(body: TextAnswerMessage) {}
    override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {}
    override fun onRoomError(body: RoomErrorMessage) {}
    override fun onLobbyConfig(body: LobbyConfigMessage) {}
    override fun onPlayerBan(body: PlayerBanMessage) {}
    override fun onGameFinished(body: GameFinishedMessage) {}
    override fun onIsChoosing(body: IsChoosingMessage) {}
    override fun onGameFull(body: GameFullMessage) {}
    /**
     * A socket failure clears loading without setting isReady or posting a status message.
     */
    override fun onFailure(t: Throwable) { loadingState.postValue(LoadingStateData.RESET) }
    override fun onClosed() {
        // The close event is the signal that lets the screen move on.
        isReady.postValue(true)
        loadingState.postValue(LoadingStateData.RESET)
    }
    override fun onUserLeaderboard(body: UserLeaderboardMessage) {}
    override fun onClearBoard(body: ClearBoardMessage) {}
    override fun onVoteProgress(body: VoteProgressMessage) {}
    override fun onVoteResult(body: VoteResultMessage) {}
}
