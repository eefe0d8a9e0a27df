/*
 * Collects strokes and sends them as StrokeBatch messages through onMessageBuffed. Each batch
 * takes the color and width in config when it starts. flush sends whatever is pending and opens
 * the next batch. Batch ids come from a counter shared by all instances.
 */
package app.auth

import android.util.Log
import app.draw.message.StrokeBatchBuffer as StrokeListRequest
import com.priredex.draw.network.ws.models.Stroke
import com.priredex.draw.network.ws.models.StrokeBatch
import com.priredex.draw.network.ws.models.Thickness

class StrokeBatcher(val onMessageBuffed:(StrokeBatch)->Unit): BatchBuffer.BatchCallback<MutableList<Stroke>>{

    lateinit var currentStrokeBatch: StrokeBatch
    var config = StrokeBatchConfig()
    val buffer = StrokeListRequest(this)
    fun startNewBatch(){
        batchCounter++
        currentStrokeBatch  = StrokeBatch(
            color =  config.color,
            thickness = config.strokeWidth,
            v2Thickness = Thickness(config.strokeWidth.toFloat()), id = batchCounter.toString()
        )
        Log.d("PATH","New Batch ${currentStrokeBatch.id}")

    }

    fun flush(){
        // Take the pending strokes and stop the running timer before sending them
        val pending = buffer.buffer
        // Swapping in a fresh list before sending keeps strokes added later out of the batch being
        // sent.
        buffer.buffer = ArrayList()
        buffer.timer?.cancel()
        buffer.timer = null
        if (!pending.isNullOrEmpty()) {
            onBatchReady(pending)
        }
        startNewBatch()

    }

    override fun onBatchReady(data: MutableList<Stroke>) {
        currentStrokeBatch.strokes.addAll(data)
        // The copy holds the data list itself, so clearing currentStrokeBatch.strokes on the next
        // line leaves the sent batch intact.
        onMessageBuffed(currentStrokeBatch.copy(strokes = data))
        currentStrokeBatch.strokes.clear()

    }

    data class StrokeBatchConfig(val color:String = "#000000",val strokeWidth:Int = 13)

    companion object{
        var batchCounter = 0
    }
    init {
        // Resetting here restarts ids for every instance: the first batch of a new batcher gets id
        // "1", and the first flush gives "2". This block must stay below config, because
        // startNewBatch reads it.
        batchCounter = 0
        startNewBatch()
    }
}
