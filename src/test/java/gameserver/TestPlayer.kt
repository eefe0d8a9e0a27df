/*
 * Acts as a second user against the game server through OkHttp: HTTP calls and one WebSocket at a
 * time. Every request carries a bearer token made of the uid and the current Unix seconds. Socket
 * frames arrive on OkHttp's thread and are appended to frames and pending under this object's
 * monitor; await, synchronized on the same monitor, takes the first matching pending frame or
 * waits for notifyAll until its deadline. send and await need connectGame or connectMatchmaking
 * first.
 */
package gameserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** A second player for tests: HTTP calls and a socket to the stand-in game server, as user [uid]. */
class TestPlayer(val uid: String, private val base: String) {
    private val gson = Gson()
    private val client = OkHttpClient()
    /**
     * Frames not yet taken by await; frames keeps them all, so a timeout can list what did arrive.
     */
    private val pending = mutableListOf<JsonObject>()
    /** Every frame received, in order. */
    val frames = mutableListOf<JsonObject>()
    private var ws: WebSocket? = null

    /**
     * The token is "uid.seconds", for example "host.<seconds now>".
     */
    private fun token() = "$uid.${System.currentTimeMillis() / 1000}"

    private fun request(path: String) = Request.Builder().url(base + path).header("Authorization", "Bearer ${token()}")

    /** Returns the status and the JSON body. */
    fun http(method: String, path: String, body: Map<String, Any>? = null): Pair<Int, JsonObject> {
        val json = body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) }
        // OkHttp rejects a POST with no body, so a bodiless POST sends "{}"; other methods without
        // a body send none.
        client.newCall(request(path).method(method, json ?: if (method == "POST") "{}".toRequestBody() else null).build()).execute().use {
            // use closes the response; the body must parse as a JSON object.
            return it.code to JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** Creates a room with its lobby and returns the game id. */
    fun createRoom(mode: String = "classic"): String {
        // The room's game_id from the first reply names the lobby created by the second POST.
        val id = http("POST", "v2/rooms", mapOf("is_public" to false, "game_mode" to mode, "version" to 2)).second["game_id"].asString
        http("POST", "v2/lobbies", mapOf("game_id" to id))
        return id
    }

    fun join(gameId: String) = http("POST", "v2/rooms/$gameId/join")

    fun connectGame(gameId: String) = connect("v2/game/hub?gsid=$gameId&appn=13")

    fun connectMatchmaking() = connect("v2/game/matchmaking?appn=13")

    private fun connect(path: String) {
        val opened = java.util.concurrent.CountDownLatch(1)
        ws = client.newWebSocket(request(path).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = opened.countDown()
            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = JsonParser.parseString(text).asJsonObject
                // this@TestPlayer is needed because plain this here is the listener; locking and
                // notifying the player's monitor is what wakes a thread waiting in await.
                synchronized(this@TestPlayer) { frames += frame; pending += frame; (this@TestPlayer as Object).notifyAll() }
            }
        })
        // Blocks until onOpen runs and fails after 5 seconds.
        check(opened.await(5, java.util.concurrent.TimeUnit.SECONDS)) { "socket did not open" }
    }

    fun send(mid: String, vararg fields: Pair<String, Any>) {
        ws!!.send(gson.toJson(mapOf("mid" to mid, *fields)))
    }

    /** Waits for the next not yet awaited frame of [mid] (matching [where]) and takes it. */
    @Synchronized
    fun await(mid: String, timeoutMs: Long = 5000, where: (JsonObject) -> Boolean = { true }): JsonObject {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Only the taken frame is removed, so a later frame of the same mid can be awaited
            // again and frames of other mids stay pending.
            pending.firstOrNull { it["mid"].asString == mid && where(it) }?.let { pending.remove(it); return it }
            val left = end - System.currentTimeMillis()
            if (left <= 0) throw AssertionError("$uid: no '$mid' within $timeoutMs ms; got ${frames.map { it["mid"].asString }}")
            (this as Object).wait(left)
        }
    }

    fun close() {
        // 1000 is the WebSocket code for a normal closure.
        ws?.close(1000, "NORMAL_CLOSE")
    }
}
