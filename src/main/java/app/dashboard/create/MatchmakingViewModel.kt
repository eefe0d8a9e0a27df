/*
 * Holds the matchmaking screen's state as LiveData and turns socket game events into one match
 * hand-over. The inner listener reports connection outcomes through loading text and status. On a
 * game-state snapshot it builds pendingMatch, then either publishes it to matchData at once or
 * waits for a choose-word, draw or play sync to complete it. Each hand-over also removes the
 * listener from repo. Separately, the gallery is fetched over HTTP into galleryDrawings, and
 * account and coin views are refreshed from AuthManager.
 */
package app.dashboard.create

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.data.ParticipantDataBank
import app.dialogs.factory.SocketManager
import app.draw.message.PlayerDisconnectMessage
import app.draw.message.ChooseWordMessage
import app.draw.message.ChooseWordSyncMessage
import app.draw.message.ClearBoardMessage
import app.draw.message.CorrectAnswerMessage
import app.draw.message.DisconnectMessage
import app.draw.message.DrawMessage
import app.draw.message.DrawSyncMessage
import app.draw.message.GameErrorMessage
import app.draw.message.GameEventCallback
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
import app.draw.message.PlayMessage
import app.draw.message.PlayerBanMessage
import app.draw.message.PlayerConnectMessage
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
import app.network.callback.GalleryCallbackAlt
import app.ui.base.AccountViewModel
import ui.connection.ConnectionState2
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.network.http.response.GalleryResponse
import com.priredex.draw.network.ws.GameStates
import com.priredex.draw.network.ws.models.GameConfig
import com.priredex.draw.utils.modals.FirstRoundMessage
import com.priredex.draw.utils.modals.LoadingStateData
import com.priredex.draw.network.http.response.ApiResponse

/**
 * The view model registers itself with SocketManager in init. All LiveData here is written through
 * value, which LiveData allows only on the main thread, so every callback that writes it must run
 * there.
 */
class MatchmakingViewModel(val repo: EventBusViewModel) : AccountViewModel(),
    SocketManager.SocketListener {

    /**
     * Built by onGameState and completed by the sync callbacks. Those callbacks use safe calls, so
     * if no snapshot has arrived yet they publish null to matchData.
     */
    var pendingMatch: FirstRoundMessage? = null
    val matchmakingListener = MatchmakingListener()

    /**
     * Each write here is paired with repo.removeEventListener, which ends the listener's part in
     * the hand-over.
     */
    val matchData = MutableLiveData<FirstRoundMessage?>()

    val startEnabled = MutableLiveData<Boolean>()

    val galleryDrawings = MutableLiveData<List<DoodleImage>>()
    val coinsText = MutableLiveData<String>()
    val loadingState2 = MutableLiveData<LoadingStateData>()
    /**
     * Starts at INITIAL, and resetLoading puts it back there.
     */
    val roomState = MutableLiveData(ConnectionState2.INITIAL)

    val createRoomResult =
        MutableLiveData<CreateRoomResponse>()

    /**
     * The request goes out through enqueue, and the callback sets galleryDrawings later. An ERROR
     * response leaves an empty list, so refreshGalleryIfEmpty fetches again on its next call.
     */
    fun fetchGallery() {
        // Only ERROR and SUCCESS change the list. Any other state leaves the previous drawings in
        // place.
        val onResponse: (GalleryResponse) -> Unit = { response ->
            when (response.networkState) {
                ApiResponse.State.ERROR -> {
                    galleryDrawings.value = emptyList()
                }

                ApiResponse.State.SUCCESS -> {
                    galleryDrawings.value = response.drawings
                }
                else -> {}
            }
        }
        repo.eventService.value
            .apiClient()
            .api
            .getGallery()
            .enqueue(
                GalleryCallbackAlt(onResponse)
            )
    }

    /** Once the profile has loaded, the screen's account views follow the signed-in user. */
    fun refreshAccount() {
        signedIn.value = AuthManager.isSignedIn()
    }

    /**
     * When the user is signed out, coinsText keeps its previous value.
     */
    fun updateCoins() {
        if (AuthManager.isSignedIn())
            coinsText.value = AuthManager.lastRefreshTime.toString()
    }

    override fun refreshGalleryIfEmpty() {

        // A fetch runs both when nothing was ever set (null) and when the list is empty after an
        // ERROR or an empty SUCCESS; a non-empty list skips the fetch.
        if (galleryDrawings.value.isNullOrEmpty()) {

            fetchGallery()
        }
    }

    /**
     * Only the state, connection-outcome, sync and raw-text callbacks do any work; the rest are
     * empty.
     */
    inner class MatchmakingListener : GameEventCallback {

        /**
         * Shows loading with a joining message, logs matchmaking_success with the user id, then
         * sends a heartbeat through WsSocketHub.
         */
        override fun onStateChanged() {
            loadingState2.value =
                LoadingStateData(true, "joining the room")
            AnalyticsEvents.analytics.logEvent(
                "matchmaking_success",
                Bundle().apply { putString("user_id", AuthManager.getUserId()) }
            )
            WsSocketHub.sendHeartbeat()
        }


        /**
         * Keeps loading shown but switches the message, so the screen goes on waiting instead of
         * resetting.
         */
        override fun onClosed() {
            loadingState2.value =
                LoadingStateData(
                    true,
                    "finding more players to start the game"
                )

        }

        /**
         * Unlike onTimeout, this path logs no analytics event. Both set the same status text,
         * clear loading and call WsSocketHub.onReconnected.
         */
        override fun onFailure(throwable: Throwable) {
            connectionStatus.value =
                "Failed to find a game. Try after some time"
            resetLoading()
            WsSocketHub.onReconnected()
        }

        override fun onTimeout() {
            connectionStatus.value =
                "Failed to find a game. Try after some time"
            resetLoading()
            AnalyticsEvents.analytics.logEvent(
                "matchmaking_failed",
                Bundle().apply { putString("user_id", AuthManager.getUserId()) }
            )
            WsSocketHub.onReconnected()
        }

        /**
         * Example: in state CHOOSING, a currentPlayerUId equal to this user's id makes isChoose
         * true, so nothing is published until onChooseWordSync supplies the words. If CHOOSING
         * names another player, the snapshot is published right away with an empty word list.
         */
        override fun onGameState(body: GameStateMessage) {
            // Replaces the shared participant list with the snapshot's players before the match
            // data is built.
            ParticipantDataBank.replaceAll(body.players)
            val configData = GameConfig(
                body.drawTime,
                0,
                body.players,
                body.totalRounds,
            )

            // The snapshot starts with no words to choose. onChooseWordSync fills them in later.
            pendingMatch = FirstRoundMessage(
                "matchmaking",
                body.currentRound,
                emptyList(),
                body.currentPlayerUId,
                15000L,
                body.scores,
                configData,
                true,
                body.gameState
            )

            // True only when the word choice is this user's own turn; every other state makes it
            // false, whoever the player is.
            val isChoose =
                body.gameState == GameStates.CHOOSING && body.currentPlayerUId == AuthManager.getUserId()
            // Loading is cleared before branching, so it ends even when DRAWING hands nothing
            // over.
            resetLoading()
            when (body.gameState) {
                GameStates.CHOOSING -> {
                    // The player who has to choose a word waits for the choose message.
                    if (!isChoose) {
                        matchData.value = pendingMatch
                        // The listener is removed once the match is handed over.
                        repo.removeEventListener(this)
                    }
                }

                // pendingMatch stays stored, so a later onDrawSync or onPlaySync can attach its
                // message and publish it.
                GameStates.DRAWING -> {
                    // Nothing is handed over in this state.
                }

                else -> {
                    // Every state other than CHOOSING and DRAWING publishes the snapshot
                    // immediately, with no sync message attached.
                    matchData.value = pendingMatch
                    repo.removeEventListener(this)
                }
            }
        }

        /**
         * Hides loading with an empty message and returns roomState to INITIAL. onFailure,
         * onTimeout and onGameState all use it.
         */
        fun resetLoading() {
            loadingState2.value = LoadingStateData(false, "")
            roomState.value = ConnectionState2.INITIAL
        }


        /**
         * Attaches the offered words and the message itself, then publishes. When pendingMatch is
         * null, both assignments are skipped and null is published.
         */
        override fun onChooseWordSync(body: ChooseWordSyncMessage) {
            pendingMatch?.wordsToChoose = body.words
            pendingMatch?.chooseMessage = body
            matchData.value = pendingMatch
            repo.removeEventListener(this)
        }

        /**
         * Same hand-over as onChooseWordSync, carrying the draw sync message instead; onPlaySync
         * does the same with the play message.
         */
        override fun onDrawSync(body: DrawSyncMessage) {

            pendingMatch?.drawMessage = body
            matchData.value = pendingMatch
            repo.removeEventListener(this)
        }

        override fun onPlaySync(body: PlaySyncMessage) {

            pendingMatch?.playMessage = body
            matchData.value = pendingMatch
            repo.removeEventListener(this)
        }

        override fun onClearBoard(body: ClearBoardMessage) {}
        override fun onDraw(body: DrawMessage) {}
        override fun onIsChoosing(body: IsChoosingMessage) {}
        override fun onPlayerConnect(body: PlayerConnectMessage) {}
        override fun onGameFinished(body: GameFinishedMessage) {}
        override fun onRoundStarted(body: RoundStartedMessage) {}
        override fun onReaction(body: ReactionMessage) {}
        override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {}

        override fun onTextAnswer(body: TextAnswerMessage) {}

        override fun onTimeSync(l: Long) {}
        override fun onGameError(body: GameErrorMessage) {}
        override fun onGameStarted(body: GameStartedMessage) {}
        override fun onGameFull(body: GameFullMessage) {}


        override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {}
        override fun onConnected() {}
        override fun onLobbyError(body: LobbyErrorMessage) {}
        override fun onPlayerBan(body: PlayerBanMessage) {}
        override fun onCorrectAnswer(body: CorrectAnswerMessage) {}
        override fun onVoteResult(body: VoteResultMessage) {}
        override fun onIsGuessClose(body: IsGuessCloseMessage) {}
        override fun onDisconnect(body: DisconnectMessage) {}
        override fun onStrokeUpdate(body: StrokeUpdateMessage) {}
        override fun onChooseWord(body: ChooseWordMessage) {}
        override fun onStrokeSync(body: StrokeSyncMessage) {}
        override fun onPlay(body: PlayMessage) {}
        override fun onStrokeUndo(body: StrokeUndoMessage) {}
        override fun onLobbyConfig(body: LobbyConfigMessage) {}
        override fun onVoteProgress(body: VoteProgressMessage) {}
        override fun onScore(body: ScoreMessage) {}
        override fun onRoomError(body: RoomErrorMessage) {}
        override fun onUserLeaderboard(body: UserLeaderboardMessage) {}
        override fun onLobbyState(body: LobbyStateMessage) {}
        /**
         * Any raw text payload triggers WsSocketHub.onReconnected, the same call the failure and
         * timeout paths make.
         */
        override fun onRawText(reason: String) {
            WsSocketHub.onReconnected()
        }
    }

    /**
     * If SocketManager.instance is null, this view model is never registered as a socket listener.
     */
    init {
        SocketManager.instance?.addListener(this, false)


    }

    /**
     * Pairs a game id with an admin flag.
     */
    data class ConnectedGameData(val gameId: String, val isAdmin: Boolean) {
        companion object {
            /**
             * Despite its name this is null, unlike EMPTY, which is a real DEFAULT instance, so
             * callers must null-check it.
             */
            @JvmField
            val empty: ConnectedGameData? = null

            /**
             * Holds gameId "empty" and isAdmin false.
             */
            @JvmField
            val DEFAULT = ConnectedGameData("empty", false)

            /** What the join screen resets its navigation to; the same as DEFAULT. */
            @JvmField
            val EMPTY = DEFAULT
        }
    }

    override fun onDetached() {}
}
