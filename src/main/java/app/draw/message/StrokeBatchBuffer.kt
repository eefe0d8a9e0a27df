package app.draw.message

import app.auth.BatchBuffer
import app.auth.BatchBuffer.BatchCallback
import com.priredex.draw.network.ws.models.Stroke

/**
 * StrokeBatchBuffer
 *
 * [BatchBuffer] that groups drawing strokes into batches for the given listener.
 */
class StrokeBatchBuffer(listener: BatchCallback<MutableList<Stroke>>) : BatchBuffer<MutableList<Stroke>>(
    millisInFuture = 200L,
    countDownInterval = 100,
    listener = listener
)
