/*
 * Persists or broadcasts stroke batches for the drawing board. Each batch becomes one appended
 * line in the stroke file, or a stroke update message on the shared socket client. The file can
 * also be emptied to start over.
 */
package app.draw.stroke

import android.util.Log
import app.auth.DoodleFiles
import app.ui.base.ServiceLocator
import app.draw.message.StrokeUpdateMessage
import app.draw.message.WsSocketHub
import com.priredex.draw.network.ws.models.StrokeBatch
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException

class DrawboardRepository : ServiceLocator(){
    fun clearFile(){
        try {
            // Opening the writer without the append flag truncates the stroke file to zero length,
            // and that is the whole effect of this method.
            val writer = BufferedWriter(FileWriter(DoodleFiles.strokeFile().path))
            writer.flush()
            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun appendBatch(batch: StrokeBatch) {
        try {
            // Append mode keeps earlier batches, and each batch takes exactly one line, so the
            // file holds the batches in the order they were written.
            BufferedWriter(FileWriter(DoodleFiles.strokeFile().path, true)).use { writer ->
                writer.append(DoodleFiles.converter.toJson(batch)).append('\n')
                writer.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun sendStrokeUpdate(strokeBatch: StrokeBatch) {
        Log.d(WsSocketHub.TAG, "Sending Stroke update Message")
        val message = StrokeUpdateMessage(strokeBatch)
        WsSocketHub.socketClient.send(message)
    }

    fun saveBatch(batch: StrokeBatch) = appendBatch(batch)

    /** A redone batch goes to the others as a new stroke update. */
    fun sendRedo(strokeBatch: StrokeBatch) = sendStrokeUpdate(strokeBatch)
}
