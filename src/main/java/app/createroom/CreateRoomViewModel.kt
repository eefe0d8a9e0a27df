/*
 * Holds the create-room screen's state and runs the room setup sequence. First it validates the
 * chosen round count and draw time into roomConfig, then it asks the repository to create a room
 * and a lobby for the returned game id. Finally it connects the game socket with this object as
 * its message handler. Each step starts only after the previous one reports SUCCESS, and any ERROR
 * clears loading and posts a message to connectionStatus. Among the socket callbacks, only
 * onClosed, onFailure and onLobbyError act. onClosed emits a navigation event built from roomId
 * and createRoomResponse, so both must already be set by the earlier steps.
 */
package app.createroom

import androidx.lifecycle.MutableLiveData
import app.auth.AuthManager
import app.dashboard.create.MatchmakingViewModel
import app.data.Constants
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
import app.ui.base.AccountViewModel
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.WordPack
import com.priredex.draw.network.ws.models.RoomConfig

class CreateRoomViewModel(
    val repo: CreateRoomRepository,
) : AccountViewModel(), MessageHandler {

    /**
     * Set to true by the word-pack click listener before it posts lanleTro.
     */
    var lanleTroLoaded = false
    /**
     * Starts at 3 rounds; validateAndSaveConfig accepts values from 1 through 10.
     */
    val roundCount = MutableLiveData(3)
    val drawTime = MutableLiveData(Constants.TimerDuration.SEC45)
    val navigationEvent = MutableLiveData<MatchmakingViewModel.ConnectedGameData>()
    val lanleTro = MutableLiveData<List<WordPack>>()
    /**
     * Holds RoomConfig.DEFAULT until validateAndSaveConfig succeeds and replaces it.
     */
    var roomConfig = RoomConfig.DEFAULT

    /**
     * Replaced by the server's response when the room is created; onClosed compares its createdBy
     * with the signed-in user.
     */
    var createRoomResponse: CreateRoomResponse = CreateRoomResponse()

    /**
     * Stays empty until the lobby is created, and onFailure sets it back to empty.
     */
    var roomId = ""

    fun createRoom() {
        // Loading is shown before validation, so every later path must clear it: the
        // invalid-config return here, the error branches, or the socket's onClosed or onFailure.
        showLoading("Creating Room")

        if (!validateAndSaveConfig()) {
            resetLoading()
            return
        }

        // The game mode is fixed to classic.
        repo.createRoom("classic") { response ->
            when (response.networkState) {
                ApiResponse.State.ERROR -> {
                    resetLoading()
                    connectionStatus.postValue(response.t?.message ?: "Null error")
                }
                ApiResponse.State.SUCCESS -> {

                    // The cast relies on the repository passing the parsed CreateRoomResponse on
                    // SUCCESS; its error results use other types but only carry the ERROR state.
                    createRoomResponse = response as CreateRoomResponse

                    val gameId = createRoomResponse.gameId

                    // The lobby request is nested inside the room callback, so it is sent only
                    // once a game id exists.
                    repo.createLobby(gameId) { lobbyResponse ->
                        when (lobbyResponse.networkState) {
                                ApiResponse.State.ERROR -> {
                                    resetLoading()
                                    connectionStatus.postValue(lobbyResponse.t?.message ?: "Null error")
                                }
                                ApiResponse.State.SUCCESS -> {

                                    // roomId is set before connecting, so onClosed can read it
                                    // when the socket reports closing.
                                    roomId = gameId

                                    // Loading stays shown here until the socket calls onClosed or
                                    // onFailure.
                                    WsSocketHub.connectGame(gameId, this)
                                }

                                else -> {}
                            }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Validates the room config and saves it; posts an error message and returns false if it is invalid
     */
    fun validateAndSaveConfig(): Boolean {
        // If either LiveData value is null, the checks are skipped and the generic error at the
        // end is posted.
        if (roundCount.value != null && drawTime.value != null) {
            if (roundCount.value!! < 1) {
                connectionStatus.postValue("Round should be a minimum of 1")
                return false
            }
            // Example: a round count of 11 fails here, while 10 passes and is stored in
            // roomConfig.
            if (roundCount.value!! > 10) {
                connectionStatus.postValue("Round should be a maximum of 10")
                return false
            }
            roomConfig = RoomConfig(
                roundCount.value!!,
                drawTime.value?.seconds ?: 45
            )
            return true
        }
        connectionStatus.postValue("Could not save room config")
        return false
    }

    /** What the screen shows as a toast: the view model's status messages. */
    val toastMessage get() = connectionStatus

    /**
     * Alias that forwards to setDrawTime.
     */
    fun setTimeLimit(timeLimit: Constants.TimerDuration) = setDrawTime(timeLimit)

    fun setDrawTime(newDrawTime: Constants.TimerDuration) {
        // postValue applies the new value later on the main thread, so a createRoom call made at
        // once may still validate the previous draw time.
        drawTime.postValue(newDrawTime)
    }


    /**
     * ==================================
     * ------------ Callbacks -----------
     * ==================================
     */

    override fun onClosed() {
        resetLoading()
        // Uses value rather than postValue, so this must run on the main thread; the flag is true
        // only when the room's creator id matches the signed-in user id.
        navigationEvent.value = MatchmakingViewModel.ConnectedGameData(
            roomId,
            createRoomResponse.createdBy == AuthManager.getUserId()
        )
    }

    override fun onFailure(t: Throwable) {
        resetLoading()
        // Loading is cleared and roomId reset, but no message is posted to connectionStatus.
        roomId = ""
    }

    override fun onLobbyError(body: LobbyErrorMessage) {
        // The server's reason string is shown unchanged through connectionStatus.
        connectionStatus.postValue(body.reason)
    }


    // ========================== Methods that don't apply =========================

    override fun onGameStarted(body: GameStartedMessage) {

    }

    /**
     * This handler and those below are empty, so game messages that arrive before navigation have
     * no effect here.
     */
    override fun onGameError(body: GameErrorMessage) {

    }

    override fun onIsChoosing(body: IsChoosingMessage) {

    }

    override fun onClearBoard(body: ClearBoardMessage) {

    }

    override fun onPlay(body: PlayMessage) {

    }

    override fun onTimeSync(time: Long) {

    }

    override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {

    }

    override fun onIsGuessClose(body: IsGuessCloseMessage) {

    }

    override fun onRawText(reason: String) {

    }

    override fun onGameState(body: GameStateMessage) {

    }

    override fun onPlayerConnect(body: PlayerConnectMessage) {

    }

    override fun onGameFull(body: GameFullMessage) {

    }

    override fun onDisconnect(body: DisconnectMessage) {

    }

    override fun onStrokeUndo(body: StrokeUndoMessage) {

    }

    override fun onDrawSync(body: DrawSyncMessage) {

    }

    override fun onChooseWordSync(body: ChooseWordSyncMessage) {

    }

    override fun onUserLeaderboard(body: UserLeaderboardMessage) {

    }

    override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {

    }

    override fun onReaction(body: ReactionMessage) {

    }

    override fun onPlaySync(body: PlaySyncMessage) {

    }

    override fun onGameFinished(body: GameFinishedMessage) {

    }

    override fun onRoundStarted(body: RoundStartedMessage) {

    }

    override fun onDraw(body: DrawMessage) {

    }

    override fun onStrokeSync(body: StrokeSyncMessage) {

    }

    override fun onStrokeUpdate(body: StrokeUpdateMessage) {

    }

    override fun onTextAnswer(body: TextAnswerMessage) {

    }

    override fun onCorrectAnswer(body: CorrectAnswerMessage) {

    }

    override fun onChooseWord(body: ChooseWordMessage) {

    }

    override fun onLobbyConfig(body: LobbyConfigMessage) {

    }

    override fun onLobbyState(body: LobbyStateMessage) {

    }

    override fun onPlayerBan(body: PlayerBanMessage) {

    }

    override fun onRoomError(body: RoomErrorMessage) {

    }

    override fun onScore(body: ScoreMessage) {

    }

    override fun onVoteProgress(body: VoteProgressMessage) {

    }

    override fun onVoteResult(body: VoteResultMessage) {

    }

    /**
     * Nothing happens on connect; navigation waits for onClosed instead.
     */
    override fun onConnected() {

    }
}
