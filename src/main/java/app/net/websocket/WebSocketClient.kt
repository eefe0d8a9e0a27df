/*
 * Keeps one OkHttp WebSocket, decodes its text frames with Gson into O, and forwards them and
 * lifecycle events to a SocketCallback. The inner SocketListener is created by the first connect
 * and reused after that, and its callbacks update the outer state, shouldRetry, retryCount,
 * webSocket and url fields. After a connection has opened, failures schedule reconnects on a
 * daemon Timer with growing delays up to a limit. A normal server close resets everything and
 * stops retrying.
 */
package app.net.websocket

import android.util.Log
import app.dialogs.factory.SocketManager
import app.draw.message.BaseMessage
import app.network.client.RequestInterceptor
import app.network.client.TokenAuthenticator
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString

/**
 * O is erased at runtime, so responseType carries the concrete type Gson needs to decode text
 * frames.
 */
class WebSocketClient<O>(private val responseType: Type) : SocketManager {
    var url: String = ""
    /**
     * Stays false until the first successful open, and a normal close sets it back to false, which
     * blocks both failure retries and reconnectIfNeeded.
     */
    var shouldRetry = false
    var webSocket: WebSocket? = null
    private var state = ConnectionState.DISCONNECTED
    private var gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()
    private var  typedGson: TypedGson<O> = TypedGson(gson,responseType)
    var listener: SocketListener? = null

    private enum class ConnectionState {
        DISCONNECTED, CONNECTED, CONNECTING, RECONNECTING
    }

    fun connect(wss_url: String, callback: SocketCallback<O>){
        // Only the prefix is checked, so http, https, ws and wss pass; anything else is logged and
        // ignored, and state and listener are left untouched.
        if( !wss_url.startsWith("http") &&  !wss_url.startsWith("ws"))
                  { Log.d("TingTong", "The url is not valid $wss_url")
                      return

        }
        // The first call fixes the listener and its callback, so later calls that pass a different
        // callback still report to the first one.
        if (listener == null) {
            listener = SocketListener(callback)
        }
        // Remember the url so retries reconnect to it
        url = wss_url
        // Convert the ws/wss scheme to http/https for the request
        var httpUrl = wss_url
        if (httpUrl.startsWith("ws:", ignoreCase = true)) {
            // "http:" + the rest of the string
            httpUrl = "http:" + httpUrl.substring(3)
        } else if (httpUrl.startsWith("wss:", ignoreCase = true)) {
            // "wss:" is 4 characters, so substring(4) skips both "ws" and "s"
            httpUrl = "https:" + httpUrl.substring(4)
        }

        val request: Request = Request.Builder().url(httpUrl).build()
        // A new client is built on every call, including each retry; the 60-second ping lets
        // OkHttp detect a dead connection and report it through onFailure.
        val client = OkHttpClient.Builder()
            .pingInterval(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            .addInterceptor(RequestInterceptor())
            .authenticator(TokenAuthenticator())

            .build()
        // Attempt to open the socket
        state = ConnectionState.CONNECTING
        webSocket = client.newWebSocket(request, listener!!)
    }

    fun sendMessage(message: BaseMessage)
    {
        if(webSocket==null)
        {
            Log.d("TingTong", "Websocket is null")
        }
        val string = gson.toJson(message)
        val b = webSocket?.send(string) ?: false
        if(b)
        {
            Log.d("TingTong", "Sent $string")
        }else{
            Log.d("TingTong", "Failed to sent $string")
        }
    }

    private var retryCount = 0
    private val maxRetries = 3

    override fun reconnectIfNeeded()
    {
        // Within this class, only the retry-limit path leaves state DISCONNECTED with shouldRetry
        // true; resetting retryCount starts a full new cycle of attempts.
        if(state == ConnectionState.DISCONNECTED && shouldRetry){
            retryCount = 0
            listener?.scheduleReconnect()
        }
    }

    inner class SocketListener(
        private val delegate: SocketCallback<O>,
    ): WebSocketListener(){
        /**
         * The timer thread is a daemon, so pending retries do not keep the process alive, and the
         * timer is created on the first reconnect.
         */
        private val retryTimer by lazy { Timer(true) }

        inner class RetryTask(private val listener: SocketListener): TimerTask(){
            override fun run() {
                Log.d("TingTong", "Retrying connection. Attempt ${retryCount}")
                // connect reuses the existing listener, so a retry keeps the same delegate and
                // retryCount.
                connect(url, listener.delegate)
            }

        }

        override fun onOpen(webSocket: WebSocket, response: Response) {

            Log.d("TingTong", "Socket Connection opened")

            state = ConnectionState.CONNECTED

            if(retryCount > 0){
                delegate.onReconnected()
            }else
            {
                delegate.onOpen(response)
            }
            // Reset retry count; retrying ends up enabled
            retryCount = 0
            shouldRetry = false
            shouldRetry = true
        }



        fun scheduleReconnect() {

            if(retryCount > maxRetries){
                Log.d("TingTong", "Retry Limit Exceeded")
                state = ConnectionState.DISCONNECTED
                shouldRetry = true
                delegate.onClosed(1103, "Retry limit exceeded")
                return
            }
            state = ConnectionState.RECONNECTING
            webSocket?.cancel()
            webSocket = null
            // With maxRetries 3, counts 1, 2, 3 and 4 use exponents 1, 2, 3 and 3, giving factors
            // round((2^n-1)/2) = 1, 2, 4 and 4, so the delays are 1000, 2000, 4000 and 4000 ms;
            // the fifth call sees 4 > 3 and gives up without resetting retryCount.
            retryCount++
            val exponentialFactor = 2.0.pow(if(retryCount<maxRetries) retryCount else maxRetries).minus(1.0).div(2).roundToLong()
            // Retry with exponential fall off
            val retryTime: Long = exponentialFactor * 1000

            delegate.onRetryDelay(retryTime)

            Log.d("TingTong", "Scheduling retry after $retryTime")
            val queue =
              retryTimer
            queue.schedule(RetryTask(this), retryTime)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d("TingTong", "Received String message : $text")
            try {
                // Parse errors and any exception thrown by the delegate are both caught here, so a
                // bad frame is dropped after its stack trace is printed.
                val jsonTokenType = typedGson.gson.fromJson<O>(text,typedGson.type)
                delegate.onMessage(jsonTokenType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        override
        fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            delegate.onBytes(bytes)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response : Response?) {
            // The reference is cleared before the delegate is notified, so a send made inside that
            // callback reports failure instead of using the dead socket.
            this@WebSocketClient.webSocket = null
            delegate.onFailure(t,response)
            Log.d("TingTong", "Socked Connection Failed. Should Retry? $shouldRetry")
            // Before any open, shouldRetry is normally false, so a failed first connect simply
            // ends DISCONNECTED with no retry.
            if(shouldRetry){
                scheduleReconnect()
            }else
            {
                state = ConnectionState.DISCONNECTED
            }

        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.d("TingTong", "Socket Closed normally by server.Not reconnecting")
            delegate.onClosed(code, reason)
            this@WebSocketClient.webSocket = null
            // With shouldRetry false and url cleared, neither failure handling nor
            // reconnectIfNeeded will reconnect after this close.
            state = ConnectionState.DISCONNECTED
            retryCount = 0
            shouldRetry = false
            url = ""

        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            delegate.onClosing(code, reason)

        }


    }
    override fun release()
    {
    }



}
