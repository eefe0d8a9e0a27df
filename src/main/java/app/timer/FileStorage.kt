/*
 * Abstracts file access by relative path: URI lookup, reading bytes, batch upload reporting
 * through an optional ResultCallback, and deletion.
 */
package app.timer

import android.net.Uri

interface FileStorage {
  fun getFileUri(relativePath: String): Uri?
  
  fun readFile(relativePath: String): ByteArray?
  
  fun uploadFiles(
    filePaths: List<String>, folderPrefix: String,
    resultCallback: ResultCallback?
  )
  
  fun deleteFiles(filePaths: List<String>?)
}
