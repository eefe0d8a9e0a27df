/*
 * Joins a room by id over HTTP, then connects to its game socket and turns socket events into two
 * LiveData streams: navigationEvents for opening the game and firstRoundMessages for restoring a
 * round in progress. joinRoom calls the join endpoint through CreateRoomCallback. On success it
 * stores the room response and, unless the room has ended, calls connectToGame, which records
 * gameId and registers GameEventListener with WsSocketHub. The listener shares gameId,
 * pendingNavigation, roomResponse and firstRoundMessage with the outer class. Only game state, the
 * three sync messages, player connect, lobby errors, failure, close and disconnect cause any
 * action.
 */
package ui.multiplayer.join

import android.os.Bundle
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.dashboard.create.MatchmakingViewModel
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
import app.network.client.RetrofitClient
import app.ui.base.AccountViewModel
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.ws.GameStates
import com.priredex.draw.network.ws.models.GameConfig
import com.priredex.draw.utils.modals.FirstRoundMessage
import androidx.lifecycle.MutableLiveData
import com.priredex.draw.network.http.response.LobbyState

class JoinRoomViewModel(private val repository: JoinRepository) : AccountViewModel() {

    /**
     * Posted from onClosed with the game id and whether the current user created the room.
     */
    val navigationEvents = MutableLiveData<MatchmakingViewModel.ConnectedGameData>()
    /**
     * Receives the snapshot built in onGameState, either at once or after a matching sync message
     * fills it in.
     */
    val firstRoundMessages = MutableLiveData<FirstRoundMessage>()

    /**
     * Replaced by the join response on success. It starts as an empty instance, so onClosed reads
     * createdBy from that default if no join has succeeded.
     */
    private var roomResponse: CreateRoomResponse = CreateRoomResponse()

    /**
     * Set by connectToGame, and cleared to empty on failure or after navigation is posted.
     */
    var gameId = ""
    /**
     * Set only when the room state is STARTED; the next socket close then sends a heartbeat
     * instead of navigating.
     */
    private var pendingNavigation = false
    /**
     * Null until the first game state arrives. It is built by onGameState and completed in place
     * by the sync handlers.
     */
    var firstRoundMessage: FirstRoundMessage? = null
    /**
     * A single instance, so onDisconnect removes the same object that connectToGame registered.
     */
    private val eventListener = GameEventListener()

    /**
     * Shows a loader, requests app settings and enqueues the join request. The result arrives
     * asynchronously in callback below.
     */
    fun joinRoom(roomId: String, isViaLink: Boolean = false) {

        showLoading("Joining room $roomId")

        // Both the success and error branches log the same user, room and link fields to analytics
        // before acting.
        val callback: (ApiResponse) -> Unit = {
            when (it.networkState) {
                ApiResponse.State.SUCCESS -> {

                    val bundle = Bundle()
                    bundle.putString("user_id", AuthManager.currentUserId())
                    bundle.putString("room_id", roomId)
                    bundle.putBoolean("is_via_link", isViaLink)
                    AnalyticsEvents.analytics.logEvent("join_room_success", bundle)

                    // The cast holds because CreateRoomCallback reports SUCCESS only for a
                    // CreateRoomResponse body.
                    roomResponse = it as CreateRoomResponse

                    // STARTED defers navigation, ENDED stops with a message, and a room still in
                    // its lobby is connected directly.
                    when (roomResponse.state) {
                        LobbyState.STARTED -> {
                            pendingNavigation = true
                            connectToGame(roomResponse.gameId)
                        }
                        LobbyState.ENDED -> {
                            // ENDED never opens a socket, so the loader is cleared here instead of
                            // in onClosed.
                            resetLoading()
                            connectionStatus.postValue("Game has already finished")
                        }
                        else -> connectToGame(roomResponse.gameId)
                    }
                }
                ApiResponse.State.ERROR -> {
                    val bundle = Bundle()
                    bundle.putString("user_id", AuthManager.currentUserId())
                    bundle.putString("room_id", roomId)
                    bundle.putBoolean("is_via_link", isViaLink)
                    AnalyticsEvents.analytics.logEvent("join_room_fail", bundle)

                    resetLoading()
                    // The message comes from the server's error body, from the fixed fallback
                    // text, or from the network exception.
                    connectionStatus.postValue(it.t?.message ?: "Null error")
                }
                else -> {
                    // No need to implement
                }
            }
        }

        // Runs alongside the join request; nothing in this method waits for it.
        repository.getAppSettings()
        RetrofitClient.apiService.joinRoom(roomId).enqueue(CreateRoomCallback(callback))

    }

    /**
     * gameId is recorded before connecting because the listener reads it when it builds snapshots
     * and navigation events.
     */
    private fun connectToGame(gameId: String) {
        this.gameId = gameId
        WsSocketHub.connectGame(gameId, eventListener)
    }

    inner class GameEventListener : MessageHandler {
        /**
         * Replaces the shared participant list with the game's players and builds a reconnect
         * snapshot of the current round.
         */
        override fun onGameState(body: GameStateMessage) {
            ParticipantDataBank.replaceAll(body.players)

            // The third argument is an empty list, 15000L and the reconnect flag true are fixed,
            // and gamePlayTime is 0. Every other value comes from the message.
            firstRoundMessage = FirstRoundMessage(
                gameId,
                body.currentRound,
                emptyList(),
                body.currentPlayerUId,
                15000L,
                body.scores,
                GameConfig(
                    drawTime = body.drawTime,
                    gamePlayTime = 0,
                    players = body.players,
                    roundCount = body.totalRounds
                ),
                true,
                body.gameState,
            )

            // For example, a DRAWING state waits for onDrawSync, and a CHOOSING state where this
            // user is the chooser waits for onChooseWordSync. A CHOOSING state for another player
            // is posted at once.
            val isDrawing = body.gameState == GameStates.DRAWING
            val isChoosing = body.gameState == GameStates.CHOOSING &&
                body.currentPlayerUId == AuthManager.currentUserId()

            // Otherwise the message is posted once the matching sync message arrives
            if (!isDrawing && !isChoosing) {
                firstRoundMessages.postValue(firstRoundMessage)
            }
        }

        override fun onDrawSync(body: DrawSyncMessage) {
            // Only a snapshot flagged as a reconnect is completed. The same object is posted
            // again, so observers see the drawMessage that was added.
            firstRoundMessage?.takeIf { it.isReconnect }?.let {
                it.drawMessage = body
                firstRoundMessages.postValue(firstRoundMessage)
            }
        }

        override fun onChooseWordSync(body: ChooseWordSyncMessage) {
            // Completes the snapshot held back while this user was choosing, adding the choose
            // message before posting.
            firstRoundMessage?.takeIf { it.isReconnect }?.let {
                it.chooseMessage = body
                firstRoundMessages.postValue(firstRoundMessage)
            }
        }

        override fun onPlaySync(body: PlaySyncMessage) {
            // If onGameState already posted this snapshot, it is posted a second time, now with
            // playMessage set.
            firstRoundMessage?.takeIf { it.isReconnect }?.let {
                it.playMessage = body
                firstRoundMessages.postValue(firstRoundMessage)
            }
        }

        override fun onConnected() {
        }

        override fun onPlay(body: PlayMessage) {
            // No need to implement
        }

        override fun onRoundStarted(body: RoundStartedMessage) {
            // No need to implement
        }

        override fun onIsChoosing(body: IsChoosingMessage) {
            // No need to implement
        }

        override fun onFailure(t: Throwable) {
            // Clears the loader, gameId and pendingNavigation.
            resetLoading()
            gameId = ""
            // With the flag cleared, a later close navigates instead of sending a heartbeat.
            pendingNavigation = false
        }

        /**
         * After a STARTED join, the first close sends a heartbeat and clears the flag. Any later
         * close posts navigation with the current gameId and whether the current user created the
         * room.
         */
        override fun onClosed() {
            resetLoading()
            if (pendingNavigation) {
                pendingNavigation = false
                WsSocketHub.sendHeartbeat()
            } else {
                navigationEvents.postValue(
                    MatchmakingViewModel.ConnectedGameData(
                        gameId, roomResponse.createdBy == AuthManager.currentUserId()
                    )
                )
                // Cleared only after the event is built, because the event carries the id.
                gameId = ""
            }
        }

        override fun onUserLeaderboard(body: UserLeaderboardMessage) {
            // No need to implement
        }

        override fun onGameError(body: GameErrorMessage) {
            // No need to implement
        }

        override fun onClearBoard(body: ClearBoardMessage) {
            // No need to implement
        }

        /**
         * Disconnects the socket and unregisters the shared eventListener, so no further socket
         * messages reach this view model.
         */
        override fun onDisconnect(body: DisconnectMessage) {
            WsSocketHub.disconnect()
            WsSocketHub.removeListener(eventListener)
        }

        override fun onRoomError(body: RoomErrorMessage) {
            // No need to implement
        }

        override fun onTextAnswer(body: TextAnswerMessage) {
            // No need to implement
        }

        override fun onScore(body: ScoreMessage) {
            // No need to implement
        }

        override fun onGameStarted(body: GameStartedMessage) {
            // No need to implement
        }

        override fun onGameFinished(body: GameFinishedMessage) {
            // No need to implement
        }

        override fun onPlayerConnect(body: PlayerConnectMessage) {
            // Adds a joining player to the shared participant list unless that player is already
            // known.
            ParticipantDataBank.addIfUnknown(body.participant)
        }

        override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {
            // No need to implement
        }

        override fun onStrokeSync(body: StrokeSyncMessage) {
            // No need to implement
        }

        override fun onIsGuessClose(body: IsGuessCloseMessage) {
            // No need to implement
        }

        override fun onVoteProgress(body: VoteProgressMessage) {
            // No need to implement
        }

        override fun onVoteResult(body: VoteResultMessage) {
            // No need to implement
        }

        override fun onGameFull(body: GameFullMessage) {
            // No need to implement
        }

        override fun onStrokeUpdate(body: StrokeUpdateMessage) {
            // No need to implement
        }

        override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {
            // No need to implement
        }

        override fun onReaction(body: ReactionMessage) {
            // No need to implement
        }

        override fun onDraw(body: DrawMessage) {
            // No need to implement
        }

        override fun onTimeSync(t: Long) {
            // No need to implement
        }

        override fun onLobbyConfig(body: LobbyConfigMessage) {
            // No need to implement
        }

        override fun onStrokeUndo(body: StrokeUndoMessage) {
            // No need to implement
        }

        override fun onCorrectAnswer(body: CorrectAnswerMessage) {
            // No need to implement
        }

        override fun onPlayerBan(body: PlayerBanMessage) {
            // No need to implement
        }

        override fun onLobbyState(body: LobbyStateMessage) {
            // No need to implement
        }

        override fun onLobbyError(body: LobbyErrorMessage) {
            // Shows the lobby error's reason text to the UI through connectionStatus.
            connectionStatus.postValue(body.reason)
        }

        override fun onRawText(reason: String) {
            // No need to implement
        }

        override fun onChooseWord(body: ChooseWordMessage) {
            // No need to implement
        }

    }
}
