/*
 * Keeps the drawing board's state in step with the socket. Local batches arrive through the
 * StrokeBatcher callback and remote ones through the message handler methods. Every batch on the
 * board sits in undoStack in arrival order, and paths holds one Path and Paint per batch, rebuilt
 * from that stack on undo. Each change posts canRefresh, except while a multi-part sync is still
 * arriving.
 */
package app.draw.stroke

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import app.auth.StrokeBatcher
import app.auth.ViewUtils
import app.data.Constants
import app.draw.message.*
import app.ui.base.AccountViewModel
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.network.ws.models.Point
import com.priredex.draw.network.ws.models.Stroke
import com.priredex.draw.network.ws.models.StrokeBatch
import com.priredex.draw.network.ws.models.Thickness
import androidx.lifecycle.MutableLiveData
import java.util.Stack

class DrawboardViewModel(private val repo: DrawboardRepository) : AccountViewModel(), MessageHandler {

    fun createDefaultPaint(
        color: String = "#000000",
        width: Float = Constants.brushSmallSize
    ): Paint {
        return createPaint(color, width)
    }


    /**
     * Highest batch id drawn while fully synced. It goes back to 0 on connect, mode change, canvas
     * clear and single-player round start.
     */
    private var lastBatchId = 0
    /**
     * Set by onDraw. Once true, incoming stroke updates, undos and board clears are ignored, and
     * nothing in this class sets it back to false.
     */
    private var ended = false
    /**
     * Marks a canvas dimension the view has not reported yet. Refreshes are posted as false while
     * either side still holds it.
     */
    private val unsetSize = -1
    var canvasWidth = unsetSize
    var canvasHeight: Int = unsetSize


    val canUndo = MutableLiveData<Boolean>();
    val canRedo = MutableLiveData<Boolean>();

    val undoStack = Stack<StrokeBatch>()
    val redoStack = Stack<StrokeBatch>()
    var previewPaint = createDefaultPaint()

    fun createPaint(color: String = "#000000", brushSize: Float = Constants.brushSmallSize): Paint {
        val newPaint = Paint()
        newPaint.color = Color.parseColor(color)
        newPaint.isAntiAlias = true
        newPaint.strokeWidth = brushSize
        newPaint.style = Paint.Style.STROKE
        newPaint.strokeCap = Paint.Cap.ROUND
        newPaint.strokeJoin = Paint.Join.ROUND
        return newPaint
    }

    enum class StrokeSendMode {
        SAVE_TO_FILE, SEND_TO_WS
    }

    /**
     * Receives each batch the batcher finishes from local drawing. The thickness is converted from
     * dp to pixels on a copy, so v2Thickness must be non-null or the !! throws. A new stroke
     * empties redoStack, then the batch goes on undoStack and out through whichever sendMode is
     * current at call time.
     */
    val strokeSender = StrokeBatcher { strokeBatch ->
        val updatedBatch = strokeBatch.copy(
            v2Thickness = Thickness(
                ViewUtils.dpToPx(
                    strokeBatch.v2Thickness!!.dp,
                    BaseApplication.getApplicationContext()
                )
            )
        )
        redoStack.clear()
        undoStack.push(updatedBatch)
        when (sendMode) {
            StrokeSendMode.SAVE_TO_FILE -> {
                repo.appendBatch(updatedBatch)
            }

            StrokeSendMode.SEND_TO_WS -> {
                repo.sendStrokeUpdate(updatedBatch)
            }
        }
    }

    /**
     * Must stay below strokeSender and previewPaint, because property initializers run top to
     * bottom and this one reads both.
     */
    private var strokePath: StrokePath = StrokePath(previewPaint, strokeSender)

    /** The path the finger draws into now; the board replaces it when the colour or width changes. */
    var currentPath: StrokePath
        get() = strokePath
        set(value) {
            strokePath = value
        }

    /** Whether the board takes drawing touches: off until a drawing screen switches it on. */
    var touchEnabled = false

    /** Where the board's own strokes go: the stroke file or the socket. */
    val strokeRepository: DrawboardRepository
        get() = repo

    var playMode: Drawboard.PlayMode
        get() = drawMode
        set(value) {
            drawMode = value
        }

    /**
     * One Path and Paint per drawn batch, in drawing order. It is cleared and refilled on undo, at
     * sync start and on reset.
     */
    val paths = ArrayList<Pair<Path, Paint>>()

    val canRefresh = MutableLiveData(false)

    /**
     * False while a stroke sync with more parts is still arriving. While false, batch ids don't
     * raise lastBatchId and no refresh is posted.
     */
    var fullySynced = true

    private var drawMode = Drawboard.PlayMode.MULTI_PLAYER

    /**
     * File mode appends and truncates the stroke file, while socket mode sends messages instead.
     */
    var sendMode = StrokeSendMode.SEND_TO_WS


    /**
     * Holds unscaled strokes whose scaled ends all came out as 0, paired with their path. The
     * multi-player round start empties this list.
     */
    val pendingStrokes = ArrayList<Pair<Path, Stroke>>()


    /**
     * sendMode is forced back to socket mode before resetStrokes, so this reset never truncates
     * the stroke file, and with false it sends no clear message either. The batcher's shared
     * counter restarts at 0.
     */
    fun setDrawMode(mode: Drawboard.PlayMode) {
        lastBatchId = 0
        this.drawMode = mode
        sendMode = StrokeSendMode.SEND_TO_WS
        resetStrokes(false)
        StrokeBatcher.batchCounter = 0
        previewPaint = createDefaultPaint()
        strokePath.updateConfig(previewPaint)
    }


    /**
     * Empties the board and both stacks and discards the path in progress. It then posts a refresh
     * for the empty canvas, leaving the file and socket alone.
     */
    fun clearCanvasState() {
        strokePath.reset()
        paths.clear()
        undoStack.clear()
        redoStack.clear()
        fullySynced = true
        canRefresh.postValue(true)
        lastBatchId = 0
    }

    /**
     * sendWebSocket only counts in socket mode, where true broadcasts a ClearBoardMessage. In file
     * mode the stroke file is always truncated.
     */
    fun resetStrokes(sendWebSocket: Boolean) {
        undoStack.clear()
        redoStack.clear();
        clearCanvasState()
        when (sendMode) {
            StrokeSendMode.SAVE_TO_FILE -> {
                repo.clearFile()
            }

            StrokeSendMode.SEND_TO_WS -> {
                if (sendWebSocket) {
                    WsSocketHub.socketClient.send(ClearBoardMessage())
                }
            }
        }
    }

    override fun onConnected() {
        lastBatchId = 0
    }

    override fun onDisconnect(body: DisconnectMessage) {
    }





    /**
     * Builds one Path from all the batch's strokes, using the batch colour and pixel thickness.
     * The batch id raises lastBatchId only while fully synced.
     */
    fun addBatchPath(strokeBatch: StrokeBatch): Unit {
        val newPaint = createPaint(strokeBatch.color, strokeBatch.thicknessPx)
        val newPath = Path()

        for (stroke in strokeBatch.strokes) {
            applyStroke(newPath, stroke)
        }
        paths.add(Pair(newPath, newPaint))
        if (fullySynced) {
            val id = strokeBatch.id.toInt()
            if (id > lastBatchId) {
                lastBatchId = id
            }
        }
    }



    /**
     * undoStack must not be empty, since pop throws on an empty Stack. The popped batch moves to
     * redoStack, and paths is rebuilt from the remaining batches in push order. Nothing is sent to
     * the socket.
     */
    fun undo() {
        paths.clear()
        strokePath.reset()

        val batch = undoStack.pop()
        redoStack.push(batch)
        for (b in undoStack) {
            addBatchPath(b)
        }
        canRefresh.postValue(true)
    }


    fun applyStroke(
        path: Path,
        stroke: Stroke,
        clearPendingList: Boolean = false,
    ) {
        // Stroke coordinates are on a 2048 grid; scale them to the canvas size
        val fromX = stroke.from.x * canvasWidth / 2048
        val fromY = stroke.from.y * canvasHeight / 2048
        val toX = stroke.to.x * canvasWidth / 2048
        val toY = stroke.to.y * canvasHeight / 2048

        var scaledStroke: Stroke? = null
        // When all four scaled values are 0, nothing is drawn, and the stroke is queued in
        // pendingStrokes unless clearPendingList is true.
        if (fromX != 0 || fromY != 0 || toX != 0 || toY != 0) {
            scaledStroke = Stroke(
                from = Point(
                    x = fromX,
                    y = fromY
                ),
                to = Point(
                    x = toX,
                    y = toY
                )
            )
        }

        if (scaledStroke != null) {
            path.moveTo(scaledStroke.from.x.toFloat(), scaledStroke.from.y.toFloat());
            path.lineTo(scaledStroke.to.x.toFloat(), scaledStroke.to.y.toFloat());
        } else {
            if (!clearPendingList) {
                this.pendingStrokes.add(Pair(path, stroke))
            }
        }
    }



    override fun onGameStarted(body: GameStartedMessage) {
    }

    override fun onGameState(body: GameStateMessage) {
    }

    override fun onPlayerConnect(body: PlayerConnectMessage) {
    }


    override fun onStrokeUpdate(body: StrokeUpdateMessage) {
        if (ended) return
        Log.d("DrawboardViewModel", "New Stroke Message")

        // Remote batches join undoStack too, so a later undo message can remove them.
        undoStack.push(body.strokeBatch)
        addBatchPath(body.strokeBatch)
        Log.d("DRAWBOARD", "Refresh? " + (canvasWidth != unsetSize && canvasHeight != unsetSize))

        if (!fullySynced) {
            return
        }
        if (canvasWidth != unsetSize && canvasHeight != unsetSize) {
            canRefresh.postValue(true)
        } else {
            canRefresh.postValue(false)
        }
    }

    override fun onStrokeUndo(body: StrokeUndoMessage) {
        // An empty stack turns the undo message into a no-op instead of a failed pop.
        if (ended || undoStack.isEmpty()) return

        undo()
    }

    override fun onClearBoard(body: ClearBoardMessage) {
        if (!ended) {
            resetStrokes(false)
        }
    }

    /**
     * Part 1 wipes the board and every part adds its batches. With total 3, parts 1 and 2 leave
     * fullySynced false. Part 3 sets it true before its batches are added, so only those batches
     * raise lastBatchId and a refresh follows.
     */
    override fun onStrokeSync(body: StrokeSyncMessage) {
        Log.d("DrawboardViewModel", "Stroke Sync Message")

        if (body.index == 1) {
            undoStack.clear()
            redoStack.clear()
            paths.clear()
        }
        fullySynced = body.index == body.total
        for (batch in body.strokeBatches) {
            undoStack.push(batch);
            addBatchPath(batch)
        }
        if (fullySynced) {
            if (canvasWidth != unsetSize && canvasHeight != unsetSize) {
                canRefresh.postValue(true)
            } else {
                canRefresh.postValue(false)
            }
        }
    }

    override fun onGameError(body: GameErrorMessage) {
    }

    override fun onIsGuessClose(body: IsGuessCloseMessage) {
    }

    override fun onLobbyConfig(body: LobbyConfigMessage) {
    }

    override fun onLobbyError(body: LobbyErrorMessage) {
    }

    /**
     * Each round starts on an empty board without telling the others. Single-player also restarts
     * the batch ids and the batcher's counter.
     */
    override fun onRoundStarted(body: RoundStartedMessage) {
        when (drawMode) {
            Drawboard.PlayMode.MULTI_PLAYER -> {
                pendingStrokes.clear()
                resetStrokes(sendWebSocket = false)
            }

            Drawboard.PlayMode.SINGLE_PLAYER -> {
                resetStrokes(sendWebSocket = false)
                lastBatchId = 0
                StrokeBatcher.batchCounter = 0
            }
        }
    }

    override fun onReaction(body: ReactionMessage) {
    }



    override fun onRawText(reason: String) {
    }

    override fun onPlaySync(body: PlaySyncMessage) {
    }

    override fun onPlay(body: PlayMessage) {
    }





    override fun onScore(body: ScoreMessage) {
    }


    override fun onGlobalLeaderboard(body: GlobalLeaderboardMessage) {
    }



    override fun onRoomError(body: RoomErrorMessage) {
    }



    override fun onPlayerDisconnect(body: PlayerDisconnectMessage) {
    }



    override fun onPlayerBan(body: PlayerBanMessage) {
    }



    override fun onVoteProgress(body: VoteProgressMessage) {
    }

    override fun onCorrectAnswer(body: CorrectAnswerMessage) {
        // In single-player, the view model stops listening to the socket hub after a correct
        // answer.
        if(drawMode ==Drawboard.PlayMode.SINGLE_PLAYER){
            WsSocketHub.removeListener(this)
        }
    }

    override fun onGameFinished(body: GameFinishedMessage) {
        resetStrokes(false)
    }

    override fun onDraw(body: DrawMessage) {
        ended = true
    }

    override fun onTextAnswer(body: TextAnswerMessage) {
    }


    override fun onCleared() {
        WsSocketHub.removeListener(this)
    }

    override fun onTimeSync(time: Long) {
    }

    override fun onGameFull(body: GameFullMessage) {
    }

    override fun onIsChoosing(body: IsChoosingMessage) {
    }

    override fun onUserLeaderboard(body: UserLeaderboardMessage) {
    }

    override fun onLobbyState(body: LobbyStateMessage) {
    }

    override fun onDrawSync(body: DrawSyncMessage) {
    }

    override fun onChooseWord(body: ChooseWordMessage) {
    }

    override fun onVoteResult(body: VoteResultMessage) {
    }

    override fun onChooseWordSync(body: ChooseWordSyncMessage) {
    }


    override fun onFailure(t: Throwable) {

    }

    override fun onClosed() {

    }


}
