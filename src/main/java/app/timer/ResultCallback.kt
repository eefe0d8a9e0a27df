/*
 * Receives the SyncResult of an operation such as FileStorage.uploadFiles.
 */
package app.timer

import app.timer.sync.SyncResult

interface ResultCallback {
  fun onResult(result: SyncResult)
}
