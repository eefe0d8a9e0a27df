/*
 * Keeps the waiting-room state in LiveData fields and builds the snapshot that starts the first
 * round. SocketListener takes server messages and updates the participant list, admin, room
 * config, chat, reactions and connection state. It also fills the one shared roundMessage with the
 * game id, config, starting scores, choose time, round and chooser. That object is posted once per
 * round start, either at once or after the word list arrives, and the listener then removes itself
 * from WsSocketHub. After a reconnect, requestSync asks for a lobby sync, and onLobbyState answers
 * it with a full snapshot.
 */
package app.ui.waiting

import android.util.Log
import app.auth.AuthManager
import app.data.ParticipantDataBank
import app.draw.message.ChooseWordMessage
import app.draw.message.ClearBoardMessage
import app.draw.message.ChooseWordSyncMessage
import app.draw.message.CorrectAnswerMessage
import app.draw.message.GameErrorMessage
import app.draw.message.GameFinishedMessage
import app.draw.message.GameFullMessage
import app.draw.message.GameStartedMessage
import app.draw.message.GameStateMessage
import app.draw.message.IsChoosingMessage
import app.draw.message.IsGuessCloseMessage
import app.draw.message.LobbyConfigMessage
import app.draw.message.LobbyErrorMessage
import app.draw.message.LobbyStateMessage
import app.draw.message.MessageHandler
import app.draw.message.PlayerConnectMessage
import app.draw.message.PlayerDisconnectMessage
import app.draw.message.ReactionMessage
import app.draw.message.RoomErrorMessage
import app.draw.message.RoundStartedMessage
import app.draw.message.ScoreMessage
import app.draw.message.StrokeSyncMessage
import app.draw.message.StrokeUndoMessage
import app.draw.message.StrokeUpdateMessage
import app.draw.message.TextAnswerMessage
import app.draw.message.LobbySyncMessage
import app.draw.message.VoteResultMessage
import app.draw.message.WsSocketHub
import app.draw.message.PlayMessage
import app.draw.message.PlaySyncMessage
import app.draw.message.PlayerBanMessage
import app.draw.message.DrawSyncMessage
import app.draw.message.UserLeaderboardMessage
import app.draw.message.GlobalLeaderboardMessage
import app.draw.message.VoteProgressMessage
import app.draw.message.DisconnectMessage
import app.draw.message.DrawMessage
import app.ui.base.AccountViewModel
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.RoomConfig
import com.priredex.draw.utils.modals.ConnectionState
import com.priredex.draw.utils.modals.FirstRoundMessage
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel for the waiting screen
 * @property repository the waiting screen repository
 */
class WaitingScreenViewModel(val repository: RoomConfigPublisher) : AccountViewModel() {
    private val tag = "WaitingScreenViewModel"
    /**
     * One mutable instance filled piece by piece by SocketListener and posted whole through
     * roundLiveData. Because the same object is posted, a field set after posting is also seen by
     * observers that already hold it.
     */
    private val roundMessage = FirstRoundMessage()
    val roomIdLiveData = MutableLiveData<String>()
    private val wordsLiveData = MutableLiveData<String>()
    val participantsLiveData = MutableLiveData<List<Participant>>()
    val gameStartedLiveData = MutableLiveData(false)
    val roundLiveData = MutableLiveData<FirstRoundMessage>()
    /**
     * Set only in onLobbyState, with the admin participant and whether that admin's userId matches
     * the current user.
     */
    private val chooserLiveData = MutableLiveData<Pair<Participant, Boolean>>()
    /**
     * Both this and drawTimeLiveData start at 0 and stay there until onLobbyConfig or onLobbyState
     * posts the server's values.
     */
    val roundCountLiveData = MutableLiveData(0)
    val drawTimeLiveData = MutableLiveData(0)
    val connectionStateLiveData = MutableLiveData<ConnectionState>()
    val chatLiveData = MutableLiveData<TextAnswerMessage>()
    val playerJoinedLiveData = MutableLiveData<PlayerConnectMessage>()
    val playerLeftLiveData = MutableLiveData<PlayerDisconnectMessage>()
    val wordChosenLiveData = MutableLiveData<ReactionMessage>()
    /**
     * A single listener instance, so the removeListener(this) calls inside it detach exactly this
     * object.
     */
    val socketListener = SocketListener()
    val nameLiveData = MutableLiveData<String>()
    /** The lobby's admin and whether that is this user. */
    val adminLiveData get() = chooserLiveData
    /** Messages for the user, shown as toasts. */
    val responseLiveData get() = connectionStatus
    val chatMessageLiveData get() = chatLiveData

    /**
     * Same result as buildRoomConfig.
     */
    fun getRoomConfig() = buildRoomConfig()

    /**
     * Reads the current round count and draw time (in seconds, as set from drawTimeInSecs), using
     * 0 for an unset value; for example, 3 rounds and 80 seconds give RoomConfig(3, 80). postValue
     * applies later on the main thread, so a call made just after a config message can still see
     * the old numbers.
     */
    fun buildRoomConfig(): RoomConfig {
        return RoomConfig(
            roundCountLiveData.value ?: 0,
            (drawTimeLiveData.value ?: 0)
        )
    }

    /**
     * Called from onConnected after a reconnect; the state stays SYNCING until onLobbyState posts
     * SYNCED.
     */
    fun requestSync() {
        connectionStateLiveData.postValue(ConnectionState.SYNCING)
        WsSocketHub.socket.send(LobbySyncMessage())
    }

    /**
     * An inner class so every callback can write the outer ViewModel's LiveData and roundMessage
     * directly.
     */
    inner class SocketListener() : MessageHandler {
        override fun onRawText(reason: String) {
            connectionStateLiveData.postValue(ConnectionState.DISCONNECTED)
        }

        override fun onClosed() {
            connectionStateLiveData.postValue(ConnectionState.CONNECTED)
        }

        override fun onFailure(t: Throwable) {
            connectionStateLiveData.postValue(ConnectionState.DISCONNECTED)
        }

        /**
         * serverTime is logged as the reconnect delay in milliseconds, and the state becomes
         * RECONNECTING until onConnected.
         */
        override fun onTimeSync(serverTime: Long) {
            Log.d(this@WaitingScreenViewModel.tag, "Socket Reconnecting in $serverTime ms")
            connectionStateLiveData.postValue(ConnectionState.RECONNECTING)
        }

        override fun onConnected() {
            Log.d(this@WaitingScreenViewModel.tag, "Socket Reconnected")
            connectionStateLiveData.postValue(ConnectionState.RECONNECTED)
            this@WaitingScreenViewModel.requestSync()
        }

        override fun onIsGuessClose(body: IsGuessCloseMessage) {

        }

        override fun onPlay(body: PlayMessage) {

        }

        /**
         * Appends the participant only when no listed entry has the same userId. With [A, B], a
         * message for B finds index 1 and changes nothing, while C gives [A, B, C] and replaces
         * the data bank. setValue applies at once, so the next read of participantsLiveData.value
         * sees the new list. The join notice goes out only for other users, even when the player
         * was already listed.
         */
        override fun onPlayerConnect(body: PlayerConnectMessage) {
            body.participant.isPlayerConnected = true
            var playerIndex =
                this@WaitingScreenViewModel.participantsLiveData.value?.indexOfFirst { player ->
                    player.userId == body.participant.userId
                } ?: -1
            if (playerIndex == -1) {
                val players =
                    this@WaitingScreenViewModel.participantsLiveData.value?.toMutableList()
                        ?: mutableListOf()
                players.add(body.participant)
                this@WaitingScreenViewModel.participantsLiveData.setValue(players)
                ParticipantDataBank.replaceAll(players)
            }
            if (body.participant.userId != AuthManager.currentUserId()) {
                this@WaitingScreenViewModel.playerJoinedLiveData.postValue(body)
            }
        }

        override fun onLobbyError(body: LobbyErrorMessage) {
            this@WaitingScreenViewModel.connectionStatus.postValue(body.reason)
        }

        override fun onIsChoosing(body: IsChoosingMessage) {
            // Converts seconds to milliseconds; 15 becomes 15000.
            this@WaitingScreenViewModel.roundMessage.chooseTime = body.timeInSeconds * 1000L
        }

        override fun onUserLeaderboard(body: UserLeaderboardMessage) {

        }

        /**
         * When another user is choosing, the round is published at once and this listener is
         * removed; when the current user is choosing, publishing waits for the word list in
         * onChooseWord.
         */
        override fun onRoundStarted(body: RoundStartedMessage) {
            this@WaitingScreenViewModel.roundMessage.round = body.round
            this@WaitingScreenViewModel.roundMessage.choosingUserId = body.userId
            if (body.userId != AuthManager.currentUserId()) {
                this@WaitingScreenViewModel.roundLiveData.postValue(
                    this@WaitingScreenViewModel.roundMessage
                )
                WsSocketHub.removeListener(this)
            }
        }

        override fun onDrawSync(body: DrawSyncMessage) {

        }

        override fun onChooseWord(body: ChooseWordMessage) {
            this@WaitingScreenViewModel.roundMessage.wordsToChoose = body.words
            this@WaitingScreenViewModel.roundLiveData.postValue(
                this@WaitingScreenViewModel.roundMessage
            )
            WsSocketHub.removeListener(this)
        }

        override fun onChooseWordSync(body: ChooseWordSyncMessage) {

        }

        override fun onStrokeUpdate(body: StrokeUpdateMessage) {

        }

        override fun onStrokeSync(body: StrokeSyncMessage) {

        }

        override fun onDisconnect(body: DisconnectMessage) {

        }

        override fun onStrokeUndo(body: StrokeUndoMessage) {

        }

        override fun onVoteProgress(body: VoteProgressMessage) {

        }

        override fun onPlaySync(body: PlaySyncMessage) {

        }

        override fun onPlayerBan(body: PlayerBanMessage) {

        }

        override fun onScore(body: ScoreMessage) {
            // Replaces the starting scores set in onGameStarted with an empty map.
            this@WaitingScreenViewModel.roundMessage.initialScoreMap = emptyMap()
        }

        override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {

        }

        override fun onGameError(body: GameErrorMessage) {
            this@WaitingScreenViewModel.connectionStatus.postValue(body.errorMessage)
        }

        override fun onGameFull(body: GameFullMessage) {
            this@WaitingScreenViewModel.connectionStatus.postValue("Game Full")
        }

        override fun onGameFinished(body: GameFinishedMessage) {

        }

        /**
         * Only the draw time and round count change; the participant list and admin stay as they
         * were.
         */
        override fun onLobbyConfig(body: LobbyConfigMessage) {
            this@WaitingScreenViewModel.drawTimeLiveData.postValue(body.roomConfig.drawTimeInSecs)
            this@WaitingScreenViewModel.roundCountLiveData.postValue(body.roomConfig.roundCount)
        }

        override fun onReaction(body: ReactionMessage) {
            if (body.userId != AuthManager.currentUserId()) {
                wordChosenLiveData.postValue(body)
            }
        }

        override fun onClearBoard(body: ClearBoardMessage) {

        }

        override fun onDraw(body: DrawMessage) {

        }

        override fun onRoomError(body: RoomErrorMessage) {
            // The reason goes to the toast LiveData before WsSocketHub.onReconnected is called.
            this@WaitingScreenViewModel.connectionStatus.postValue(body.reason)
            WsSocketHub.onReconnected()
        }

        override fun onVoteResult(body: VoteResultMessage) {

        }

        /**
         * Finds the first entry with the leaving userId and removes it by index; with [A, B, C], B
         * leaving gives [A, C]. The left notice is posted even when no entry matched.
         */
        override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {
            var playerIndex =
                this@WaitingScreenViewModel.participantsLiveData.value?.indexOfFirst { player ->
                    player.userId == body.userId
                } ?: -1
            if (playerIndex != -1) {
                val players =
                    this@WaitingScreenViewModel.participantsLiveData.value?.toMutableList()
                        ?: mutableListOf()
                players.removeAt(playerIndex)

                this@WaitingScreenViewModel.participantsLiveData.setValue(players)
            }
            this@WaitingScreenViewModel.playerLeftLiveData.postValue(body)
        }

        /**
         * Only messages from other users reach chatLiveData, through setValue so the value changes
         * at once.
         */
        override fun onTextAnswer(body: TextAnswerMessage) {
            if (body.userId != AuthManager.currentUserId()) {
                this@WaitingScreenViewModel.chatLiveData.setValue(body)
            }
        }

        override fun onCorrectAnswer(body: CorrectAnswerMessage) {

        }

        override fun onGameState(body: GameStateMessage) {

        }

        /**
         * Stores the game id and config in roundMessage, marks every player connected and puts
         * them in ParticipantDataBank. It then builds starting scores with one zero per userId, so
         * players u1 and u2 give {u1=0, u2=0}, and a repeated userId keeps one entry.
         * gameStartedLiveData is posted before the score map is attached, but both change the same
         * roundMessage.
         */
        override fun onGameStarted(body: GameStartedMessage) {
            this@WaitingScreenViewModel.roundMessage.currentGameId = body.gameId
            this@WaitingScreenViewModel.roundMessage.gameConfig = body.gameConfig
            this@WaitingScreenViewModel.gameStartedLiveData.postValue(true)
            body.gameConfig.players.forEach { player ->
                player.isPlayerConnected = true
            }
            ParticipantDataBank.replaceAll(body.gameConfig.players)
            val initialScoreMap = mutableMapOf<String, Int>()
            body.gameConfig.players.forEach { player ->
                initialScoreMap[player.userId] = 0
            }
            this@WaitingScreenViewModel.roundMessage.initialScoreMap =
                initialScoreMap
        }

        /**
         * A full lobby snapshot, the reply to requestSync. It replaces the participant list and
         * data bank, sets the admin pair and config, and ends the SYNCING state with SYNCED.
         */
        override fun onLobbyState(body: LobbyStateMessage) {
            this@WaitingScreenViewModel.participantsLiveData.setValue(body.participants)
            ParticipantDataBank.replaceAll(body.participants)
            val isAdmin = body.admin.userId == AuthManager.currentUserId()
            this@WaitingScreenViewModel.chooserLiveData.postValue(Pair(body.admin, isAdmin))
            this@WaitingScreenViewModel.drawTimeLiveData.postValue(body.roomConfig.drawTimeInSecs)
            this@WaitingScreenViewModel.roundCountLiveData.postValue(body.roomConfig.roundCount)
            this@WaitingScreenViewModel.connectionStateLiveData.postValue(ConnectionState.SYNCED)
        }
    }
}
