/*
 * Mirrors a drawn Path as normalised stroke segments. moveTo sets the start of a segment; each
 * lineTo ends that segment at the new point, queues it on the batcher's buffer, and opens the next
 * segment there. Coordinates are scaled from view pixels to a 2048-unit square, and reset clears
 * the path and starts a new batch.
 */
package app.draw.stroke

import android.graphics.Paint
import android.graphics.Path
import android.os.CountDownTimer
import android.util.Log
import app.auth.BatchBuffer
import app.auth.BatchTimer
import app.auth.StrokeBatcher
import app.auth.normalizeColor
import com.priredex.draw.network.ws.models.Point
import com.priredex.draw.network.ws.models.Stroke

// Stroke coordinates are sent scaled to this size.
private const val NORMALISATION_SIZE = 2048f

class StrokePath(val drawPaint: Paint, val strokeBatchHelper: StrokeBatcher) : Path() {

  var currentStroke = copyOfDefault(Stroke.DEFAULT)

  /**
   * These must hold the view's size in pixels before moveTo or lineTo is called, because
   * coordinates are divided by them.
   */
  var viewWidth: Int = -1
  var viewHeight: Int = -1

  init {
    updateConfig(drawPaint)
  }

  private fun createStroke(fromX: Int = -1, fromY: Int = -1, toX: Int = -1, toY: Int = -1): Stroke {
    return Stroke(Point(fromX, fromY),
                  Point(toX, toY))
  }

  fun copyOfDefault(stroke: Stroke): Stroke {
    return stroke.copy(Stroke.DEFAULT.from, Stroke.DEFAULT.to)
  }

  /** The batcher this path queues its segments with; the board flushes it when a finger lifts. */
  val strokeSender: StrokeBatcher
    get() = strokeBatchHelper

  /** A fresh segment to start the next stroke with. */
  fun buildStroke(stroke: Stroke): Stroke = copyOfDefault(stroke)

  /**
   * The width is truncated to an Int, so 4.9f becomes 4, and the batcher is flushed immediately
   * after its config changes.
   */
  fun updateConfig(paint: Paint) {
    val config = StrokeBatcher.StrokeBatchConfig(paint.color.normalizeColor(),
                                      paint.strokeWidth.toInt())
    Log.d("StrokeBatchHelper", "Config updated $config")
    strokeBatchHelper.config = config
    strokeBatchHelper.flush()
  }

  override fun lineTo(x: Float, y: Float) {
    super.lineTo(x, y)
    // With viewWidth 1080 and x 540, (540 × 2048) / 1080 = 1024; fractional results are truncated
    // toward zero.
    val normalisedX = ((x * NORMALISATION_SIZE) / viewWidth).toInt()
    val normalisedY = ((y * NORMALISATION_SIZE) / viewHeight).toInt()
    currentStroke = currentStroke.copy(to = Point(normalisedX, normalisedY))

    // Queue the stroke and start the batch timer if it is not running yet
    val batchBuffer: BatchBuffer<MutableList<Stroke>> = strokeBatchHelper.buffer
    val strokes = mutableListOf(currentStroke)
    if (batchBuffer.pending == null) {
      batchBuffer.pending = ArrayList()
    }
    batchBuffer.pending?.addAll(strokes)
    batchBuffer.pending = batchBuffer.pending ?: ArrayList()
    // A timer is created only when the buffer has none, so repeated lineTo calls share a single
    // countdown for the batch.
    if (batchBuffer.timer == null) {
      val timer: CountDownTimer = BatchTimer(batchBuffer, batchBuffer.millisInFuture, batchBuffer.countDownInterval)
      timer.start()
      batchBuffer.timer = timer
    }
    // The next segment starts where this one ended, and its end stays at -1 until the following
    // lineTo.
    currentStroke = createStroke(fromX = normalisedX, fromY = normalisedY)
  }

  override fun moveTo(x: Float, y: Float) {
    super.moveTo(x, y)
    val normalisedX = ((x * NORMALISATION_SIZE) / viewWidth).toInt()
    val normalisedY = ((y * NORMALISATION_SIZE) / viewHeight).toInt()
    currentStroke = createStroke(fromX = normalisedX, fromY = normalisedY)
  }

  override fun reset() {
    super.reset()
    currentStroke = copyOfDefault(Stroke.DEFAULT)
    strokeBatchHelper.startNewBatch()
  }
}
