/*
 * Receives WebSocket events from the client: decoded messages, raw bytes, open and reconnect,
 * retry delays in milliseconds, closing, closure and failures.
 */
package app.net.websocket

import okhttp3.Response
import okio.ByteString

interface SocketCallback<T> {
    fun onReconnected()
    fun onMessage(message: T)
    fun onOpen(response: Response?)
    fun onBytes(bytes: ByteString)
    fun onRetryDelay(retryTime: Long)
    fun onClosing(code: Int, reason: String)
    fun onFailure(t: Throwable, response: Response?)
    fun onClosed(code: Int, reason: String)
}
