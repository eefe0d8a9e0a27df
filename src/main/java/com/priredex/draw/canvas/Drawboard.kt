/*
 * Renders a doodle whose state lives in an injected DrawboardViewModel: committed (path, paint)
 * pairs plus the in-progress currentPath drawn with previewPaint. Touch events extend currentPath,
 * and lifting the finger flushes its strokeSender and starts a new stroke. Depending on sendMode,
 * stroke batches are kept as one JSON line per batch in a file or sent over WsSocketHub, and undo
 * and redo follow the same split. Once observeOwner is called, the LiveData flags canRefresh,
 * canUndo and canRedo drive redraws and the undo and redo button listeners. onSizeChanged records
 * the canvas size and replays pending strokes, and detaching passes a bitmap snapshot to
 * onDoodleReady.
 */
package com.priredex.draw.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.draw.stroke.DrawboardViewModel
import app.draw.stroke.StrokeCallback
import app.draw.stroke.StrokePath
import app.draw.stroke.StrokeReplayTask
import app.draw.message.CompleteStrokeSyncMessage
import app.draw.message.StrokeUndoMessage
import app.draw.message.StrokeUpdateMessage
import app.draw.message.WsSocketHub
import app.auth.DoodleFiles
import app.auth.ViewUtils
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.ws.models.Stroke
import com.priredex.draw.network.ws.models.StrokeBatch
import com.priredex.draw.network.ws.models.Thickness
import org.koin.core.KoinComponent
import org.koin.core.inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class Drawboard(context: Context, attrs: AttributeSet?) : View(context, attrs), LifecycleObserver, KoinComponent {

    private val TAG = "Drawboard"

    enum class PlayMode {
        SINGLE_PLAYER, MULTI_PLAYER
    }

    /* ViewModel */
    private val mViewModelAccessor: DrawboardViewModel by inject()
    /**
     * Koin's inject() resolves lazily, so the model is looked up on first access here rather than
     * when the view is built.
     */
    private val viewModel: DrawboardViewModel
        get() {
            return mViewModelAccessor
        }

    fun applyStrokeUpdate(strokeUpdateMessage: StrokeUpdateMessage) {
        viewModel.onStrokeUpdate(strokeUpdateMessage)
    }

    /**
     * Committed paths are drawn first in list order and currentPath last, so the stroke being
     * drawn appears above every earlier one.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            super.onDraw(canvas)

            viewModel.paths.forEach { (path, paint) ->
                canvas.drawPath(path, paint)
            }

            canvas.drawPath(viewModel.currentPath, viewModel.previewPaint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (onDoodleReady != null)
            onDoodleReady?.invoke(getDoodle())
        else {
            Log.d("Canvas", "Cannot save drawing. Listener is null")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, previousWidth: Int, previousHeight: Int) {
        super.onSizeChanged(w, h, previousWidth, previousHeight)
        Log.d(TAG, "MH:$h MW:$w D:${resources.displayMetrics.densityDpi}, ${resources.displayMetrics.density}")
        // A relayout at the same size, say 1080x1920 again, returns early so pending strokes are
        // not replayed twice.
        if (previousWidth == w && h == previousHeight) {
            return
        }

        // The range 0..0 holds only zero, so this returns when width or height is exactly zero and
        // leaves the model's previous size in place.
        viewModel.let { model ->
            if (w !in 0..0 && h !in 0..0) {
                //ok
            }
            else {
                return
            }

            model.canvasWidth = w
            model.canvasHeight = h

            //update path size
            model.currentPath.let {
                // currentPath keeps its own copy of the size, so it must be updated together with
                // the model's canvas size.
                it.viewHeight = h
                it.viewWidth = w
            }

            if (model.pendingStrokes.isNotEmpty()) {
                //replay pending strokes
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    model.pendingStrokes.forEach { (path, stroke) ->
                        model.applyStroke(path, stroke, true)
                    }
                }
                else {
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post(StrokeReplayTask(model))
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While touch is disabled, the event is still consumed by returning true, but the path is
        // not changed and no redraw is requested.
        if (!viewModel.touchEnabled) {
            return true
        }

        event?.let {
            // This compares the raw action, so only the single-pointer DOWN, MOVE and UP values
            // match. Other actions fall through to the invalidate below.
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.currentPath.moveTo(it.x, it.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    viewModel.currentPath.lineTo(it.x, it.y)
                }
                MotionEvent.ACTION_UP -> {
                    viewModel.currentPath.lineTo(it.x, it.y)

                    //finish the stroke and start a fresh one
                    val path = viewModel.currentPath
                    Log.d("PATH", "Lift Finger")
                    // Flushing before buildStroke sends the finished stroke's buffered points
                    // before currentStroke is replaced by a fresh Stroke.DEFAULT one.
                    path.strokeSender.flush()
                    path.currentStroke = path.buildStroke(Stroke.DEFAULT)
                }
            }
        }

        invalidate()
        return true
    }

    /**
     * Registers one ObserverCallback per flag, with kinds 0, 1 and 2, and also adds this view as
     * an observer of the owner's lifecycle.
     */
    private fun setupObservers(owner: LifecycleOwner) {
        viewModel.let { model ->
            model.canRefresh.observe(owner,
                ObserverCallback(0, this, owner)
            )

            model.canUndo.observe(owner,
                ObserverCallback(1, this, owner)
            )

            model.canRedo.observe(owner,
                ObserverCallback(2, this, owner)
            )


            owner.lifecycle.addObserver(this)
        }
    }

    fun observeOwner(owner: LifecycleOwner) {
        setupObservers(owner)
    }

    /**
     * kind selects the reaction: 0 redraws on true, 1 starts or stops the undo listener, and 2
     * does the same for the redo listener. The value is cast to Boolean, so the cast throws on
     * null or any other type.
     */
    class ObserverCallback(val kind: Int, val drawboard: Drawboard, val owner: Any) :
        Observer<Any?> {
        override fun onChanged(p0: Any?) {
            when (kind) {
                0 -> if (p0 as Boolean) {
                    drawboard.invalidate()
                }
                1 -> if (p0 as Boolean) {
                    drawboard.undoButtonListener?.start()
                } else { drawboard.undoButtonListener?.stop() }
                2 -> if (p0 as Boolean) {
                    drawboard.redoButtonListener?.start()
                } else { drawboard.redoButtonListener?.stop() }
            }
        }
    }

    fun unregisterViewModel() {
        WsSocketHub.removeListener(viewModel)
    }

    fun registerViewModel() {
        WsSocketHub.addListener(viewModel)
    }

    /**
     * Clears the canvas, installs a fresh default paint on currentPath and switches to file mode,
     * so later strokes are written to the stroke file.
     */
    fun prepareSave() {
        viewModel.clearCanvasState()

        viewModel.previewPaint = viewModel.createPaint()
        viewModel.currentPath.updateConfig(viewModel.previewPaint)
        viewModel.sendMode = DrawboardViewModel.StrokeSendMode.SAVE_TO_FILE
    }

    fun startSinglePlayer() {
        viewModel.setDrawMode(PlayMode.SINGLE_PLAYER)
    }

    fun startMultiPlayer() {
        viewModel.setDrawMode(PlayMode.MULTI_PLAYER)
    }

    fun loadStrokes() {
        viewModel.touchEnabled = true

        // Each line of the stroke file is parsed as one StrokeBatch. An IOException is logged and
        // yields an empty list, so nothing is loaded.
        val loadedBatches: List<StrokeBatch> = try {
            val reader = BufferedReader(FileReader(DoodleFiles.strokeFile().path))
            reader.readLines().map {
                val strokeBatch: StrokeBatch = DoodleFiles.parser.fromJson(it, StrokeBatch::class.java)
                strokeBatch
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ArrayList()
        }

        var dirty = false

        loadedBatches.forEach {
            var b = it
            // Batches without v2Thickness get one built from their dp thickness converted to
            // pixels. dirty records that the file now differs from memory.
            if (it.v2Thickness == null) {
                b = b.copy(
                    v2Thickness = Thickness(ViewUtils.dpToPx(it.thickness.toFloat(), BaseApplication.applicationContext))
                )

                dirty = true
            }

            // Batches are pushed and drawn in file order, so the last line in the file is the
            // batch that undo removes first.
            viewModel.undoStack.push(b)
            viewModel.addBatchPath(b)
        }

        // The file is cleared and then refilled from undoStack, so converted batches are saved
        // with their new thickness.
        if (dirty) {
            //rewrite the file with the converted batches
            viewModel.strokeRepository.clearFile()
            viewModel.undoStack.forEach {
                viewModel.strokeRepository.saveBatch(it)
            }
        }
    }

    fun updateVisibility(visible: Boolean = true) {
        viewModel.resetStrokes(visible)
        invalidate()
    }

    fun hideStrokes() {
        viewModel.resetStrokes(false)
    }

    fun enableTouch() {
        viewModel.touchEnabled = true
    }

    fun disableTouch() {
        viewModel.touchEnabled = false
    }

    /**
     * Returns null when the size is zero or nothing is drawn. Otherwise it returns a white
     * ARGB_8888 bitmap with every path drawn in order. At 1080x1920 that bitmap takes 1080*1920*4
     * = 8,294,400 bytes.
     */
    fun getDoodle() : Bitmap? {
        if (viewModel.canvasWidth > 0 && viewModel.canvasHeight > 0) {
            if (viewModel.paths.isEmpty() && viewModel.currentPath.isEmpty())
                return null

            val mBackgroundBitmap = Bitmap.createBitmap(viewModel.canvasWidth, viewModel.canvasHeight, Bitmap.Config.ARGB_8888)
            val backgroundCanvas = Canvas(mBackgroundBitmap)
            backgroundCanvas.drawColor(Color.WHITE)

            for ((path, paint) in viewModel.paths) {
                backgroundCanvas.drawPath(path, paint)
            }

            backgroundCanvas.drawPath(viewModel.currentPath, viewModel.previewPaint)
            return mBackgroundBitmap
        }
        else {
            Log.d("Canvas", "Cannot export bitmap since h*w is 0")
        }

        return null
    }

    /**
     * Clears local state, marks the board as not fully synced and sends a
     * CompleteStrokeSyncMessage over the socket.
     */
    fun clearCanvas() {
        viewModel.clearCanvasState()
        viewModel.fullySynced = false

        WsSocketHub.socket.send(CompleteStrokeSyncMessage())
    }

    fun undo() {
        viewModel.let {
            // canUndo is true while the undo runs and false once it ends or finds the stack empty,
            // which starts and then stops the undo listener through observer kind 1.
            it.canUndo.value = true

            if (it.undoStack.isEmpty()) {
                it.canUndo.value = false
                return
            }

            it.undo()

            when (it.sendMode) {
                DrawboardViewModel.StrokeSendMode.SAVE_TO_FILE -> {
                    //Remove the last stroke batch from the file
                    try {
                        val file = File(DoodleFiles.strokeFile().path)
                        val lines = file.readLines()
                        if (lines.isNotEmpty()) {
                            val remaining = lines.subList(0, lines.size - 1)
                            file.writeText("")
                            BufferedWriter(FileWriter(DoodleFiles.strokeFile().path)).use { writer ->
                                remaining.forEach { line ->
                                    writer.appendLine(line)
                                }
                                writer.flush()
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // In socket mode only the undo message is sent here, because the local undo was
                // already applied by it.undo() above.
                DrawboardViewModel.StrokeSendMode.SEND_TO_WS -> {
                    Log.d(WsSocketHub.TAG, "Sending StrokeUndoMessage")
                    WsSocketHub.socket.send(StrokeUndoMessage())
                }
            }

            it.canUndo.value = false
        }
    }

    fun redo() {
        viewModel.let {
            // Mirrors undo: canRedo is true while working and false at the end, and the batch
            // moves from the end of redoStack back onto undoStack.
            it.canRedo.value = true

            if (it.redoStack.isEmpty()) {
                it.canRedo.value = false
                return
            }

            val batch = it.redoStack.removeLast()
            it.undoStack.push(batch)

            when (it.sendMode) {
                DrawboardViewModel.StrokeSendMode.SAVE_TO_FILE -> {
                    Log.d("DrawboardViewModel", "Redo Stroke Batch")
                    it.addBatchPath(batch)
                    // postValue lets the canRefresh observer redraw the view after the batch path
                    // has been added. The batch is then either appended to the file or sent as a
                    // redo.
                    it.canRefresh.postValue(true)
                    it.strokeRepository.saveBatch(batch)
                }
                DrawboardViewModel.StrokeSendMode.SEND_TO_WS -> {
                    Log.d("DrawboardViewModel", "Redo Stroke Batch")
                    it.addBatchPath(batch)
                    it.canRefresh.postValue(true)
                    it.strokeRepository.sendRedo(batch)
                }
            }

            it.canRedo.value = false
        }
    }

    fun setMode(mode: PlayMode) {
        viewModel.playMode = mode
    }

    /**
     * The current path is committed with its old paint, even if empty, so strokes already drawn
     * keep their width. A new StrokePath then keeps the colour, takes the new width and is sized
     * to the canvas.
     */
    fun setStrokeWidth(size: Float) {
        viewModel.let {
            //add current path into the paths stack
            it.paths.add(Pair(it.currentPath, it.previewPaint))

            //update & clear the current path
            it.previewPaint = it.createPaint(ViewUtils.toHexString(it.previewPaint.color), size)
            val path = StrokePath(it.previewPaint, it.strokeSender)
            path.updateConfig(it.previewPaint)
            path.viewHeight = it.canvasHeight
            path.viewWidth = it.canvasWidth

            it.currentPath = path
        }
    }

    /**
     * Works like setStrokeWidth, except the width is kept and the colour is replaced.
     */
    fun setStrokeColor(color: String) {
        viewModel.let {
            //add current path into the paths stack
            it.paths.add(Pair(it.currentPath, it.previewPaint))

            //update & clear the current path
            it.previewPaint = it.createPaint(color, it.previewPaint.strokeWidth)
            val path = StrokePath(it.previewPaint, it.strokeSender)
            path.updateConfig(it.previewPaint)

            //update path size
            path.viewHeight = it.canvasHeight
            path.viewWidth = it.canvasWidth

            it.currentPath = path
        }
    }

    /**
     * These listeners are started and stopped by ObserverCallback as canUndo and canRedo change.
     */
    var undoButtonListener: StrokeCallback? = null
    var redoButtonListener: StrokeCallback? = null

    /**
     * Called on detach with the getDoodle result, which is null when nothing is drawn or the
     * canvas has no size.
     */
    var onDoodleReady: ((Bitmap?) -> Unit)? = null
        set(value) {
            field = value
        }

}
