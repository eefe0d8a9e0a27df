/*
 * Finds the app-private files for doodles: one fixed strokes file for the drawing in progress, and
 * PNG exports shared through a FileProvider. Both paths sit under context.filesDir, and
 * ensureDirectory creates missing folders first. A single Gson instance is kept for reading and
 * writing stroke data.
 */
package app.auth

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.priredex.draw.base.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

object DoodleFiles {

    val converter: Gson = Gson()

    /** Reads the stroke file's lines back into batches. */
    val parser: Gson
        get() = converter

    fun strokeFile(): File = getStrokesFile()

    /**
     * Every call creates the doodles-raw folder and an empty active-doodle.strokes file if they
     * are missing, then returns that same path, so callers always get a file that exists.
     */
    fun getStrokesFile(): File {
        val context = BaseApplication.getApplicationContext()

        val rawDoodlesRoot = File(context.filesDir, "doodles-raw")
        ensureDirectory(rawDoodlesRoot)

        val strokesFile = File(rawDoodlesRoot, "active-doodle.strokes")

        if (!strokesFile.exists()) {
            // createNewFile's IOException is not caught here and reaches the caller.
            strokesFile.createNewFile()
        }

        return strokesFile
    }

    /** The doodle that is submitted: the strokes file of the doodle being drawn. */
    fun getDoodleFile(): File = getStrokesFile()

    fun ensureDirectory(dir: File) {
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    fun saveDoodleImage(bitmap: Bitmap): Uri {
        val context = BaseApplication.getApplicationContext()
        // The timestamp is precise to the second, so two saves in the same second get the same
        // name and the second overwrites the first.
        val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        val currentDate = sdf.format(System.currentTimeMillis())

        val fileName = "doodle-${currentDate}.png"
        val file = File(context.filesDir, "doodles")
        ensureDirectory(file)
        return writePngToUri(bitmap, fileName, file)
    }

    fun writePngToUri(bitmap: Bitmap, fileName: String, file: File): Uri {
        // Stays Uri.EMPTY when writing fails with an IOException. Only that exception is caught,
        // so a FileProvider setup error still throws.
        var uri = Uri.EMPTY
        val context = BaseApplication.getApplicationContext()
        try {
            val newFile = File(file, fileName)
            FileOutputStream(newFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            // The authority must match a FileProvider declared in the manifest that covers the
            // doodles folder.
            uri = FileProvider.getUriForFile(context, "com.priredex.fileprovider", newFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return uri
    }

}
