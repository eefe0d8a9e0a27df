/*
 * Stand-in for the game's server, which can't be had: a plain in-process HTTP and WebSocket server
 * (okhttp3 MockWebServer on 127.0.0.1) that speaks the client's protocol with the game's plain
 * rules: rooms, lobby, rounds of choosing and drawing, guesses and scores, vote kicks, matchmaking,
 * the solo "guessathon" played from recorded drawings (drawings.txt), words from words.txt, and
 * the doodle gallery. Everything is kept in memory. Run alone with `main` (prints its base URL).
 */
package gameserver

import com.google.firebase.firestore.CollectionReference
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** Game timings; [secondMs] is the length of one game second (choose, draw and play times). */
data class Timings(
    val chooseSeconds: Int = 15,
    val secondMs: Long = 1000,
    val handOverMs: Long = 2000,
    val resultMs: Long = 3000,
    val matchmakingTimeoutMs: Long = 30_000,
    val strokeIntervalMs: Long = 160,
    val soloPlaySeconds: Int = 120,
    val soloGuessSeconds: Int = 30,
)

/** A recorded solo drawing: its word and its stroke batches (without id/ts). */
class Drawing(val word: String, val batches: List<Map<String, Any>>)

/**
 * [users] is the users collection of the Firestore stand-in: the server reads a player's document
 * (user_name, panda_avatar{bg_color, avatar_code}, avatar, email) and credits its xp.
 */
class GameServer(
    private val users: CollectionReference? = null,
    val timings: Timings = Timings(),
    private val port: Int = 0,
) {
    val gson = GsonBuilder().disableHtmlEscaping().create()
    private val web = MockWebServer()
    private val exec = Executors.newScheduledThreadPool(2) { r -> Thread(r, "gameserver").apply { isDaemon = true } }
    val rooms = ConcurrentHashMap<String, Room>()
    val lastRoom = ConcurrentHashMap<String, String>()
    private val doodles = CopyOnWriteArrayList<Map<String, Any>>()
    private val images = ConcurrentHashMap<Int, ByteArray>()
    private val doodleIds = AtomicInteger()
    private var waiting: Socket? = null
    private var base = ""

    val words: List<String> = resource("words.txt").map { it.trim() }.filter { it.isNotEmpty() }
    val drawings: List<Drawing> = resource("drawings.txt").filter { it.isNotBlank() }.map { line ->
        val o = JsonParser.parseString(line).asJsonObject
        Drawing(o["word"].asString, o["lines"].asJsonArray.flatMap { l ->
            val line = l.asJsonObject
            val p = line["points"].asJsonArray.map { it.asInt }
            val th = line["thickness"].asInt
            // one pen line is sent as batches of up to 6 segments, as the client batches while drawing
            (0 until p.size / 2 - 1).chunked(6).map { seg ->
                mapOf(
                    "strokes" to seg.map { i -> mapOf("from" to point(p[2 * i], p[2 * i + 1]), "to" to point(p[2 * i + 2], p[2 * i + 3])) },
                    "color" to line["color"].asString, "thickness" to th,
                    "v2_thickness" to mapOf("dp" to th / 2.75f, "density" to 2.75f), "w" to 1080
                )
            }
        })
    }

    private fun resource(name: String) =
        GameServer::class.java.getResourceAsStream("/gameserver/$name")!!.bufferedReader().readLines()

    private fun point(x: Int, y: Int) = mapOf("x" to x, "y" to y)

    /** Starts serving and returns the base URL "http://127.0.0.1:<port>/". */
    fun start(): String {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = try {
                route(request)
            } catch (e: Exception) {
                json(400, mapOf("error" to (e.message ?: "bad request")))
            }
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        base = "http://127.0.0.1:${web.port}/"
        return base
    }

    fun shutdown() {
        exec.shutdownNow()
        web.shutdown()
    }

    /** Runs [block] on the room's lock after [ms], unless the room has moved on to another phase. */
    fun later(room: Room, ms: Long, anyPhase: Boolean = false, block: () -> Unit) {
        val gen = room.gen
        if (!exec.isShutdown) exec.schedule({ synchronized(room) { if (anyPhase || room.gen == gen) block() } }, ms, TimeUnit.MILLISECONDS)
    }

    fun frame(mid: String, vararg fields: Pair<String, Any>): String = gson.toJson(linkedMapOf("mid" to mid, *fields))

    fun participant(uid: String): Map<String, Any> {
        val doc = users?.document(uid)?.get()?.result?.data
        val avatar = doc?.get("panda_avatar") as? Map<*, *>
        return mapOf(
            "user_id" to uid,
            "name" to ((doc?.get("user_name") as? String)?.takeIf { it.isNotEmpty() } ?: uid),
            "email" to (doc?.get("email") as? String ?: ""),
            "avatar" to (doc?.get("avatar") as? String ?: ""),
            "panda_avatar" to mapOf(
                "bg_color" to (avatar?.get("bg_color") as? String ?: "#B4B4B4"),
                "avatar_code" to (avatar?.get("avatar_code") as? String ?: "@panda")
            )
        )
    }

    /** Adds a finished game's [xp] to users/{uid}.xp. */
    fun addXp(uid: String, xp: Long) {
        val doc = users?.document(uid) ?: return
        doc.update("xp", ((doc.get().result?.data?.get("xp") as? Number)?.toLong() ?: 0L) + xp)
    }

    /** The uid of a token `<uid>.<issuedAtEpochSeconds>` no older than an hour, else null. */
    private fun uidOf(header: String?): String? {
        val token = header?.removePrefix("Bearer ")?.trim() ?: return null
        val uid = token.substringBeforeLast('.', "")
        val issued = token.substringAfterLast('.').toLongOrNull() ?: return null
        return uid.takeIf { it.isNotEmpty() && System.currentTimeMillis() / 1000 - issued <= 3600 }
    }

    private fun json(code: Int, body: Any) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun body(r: RecordedRequest): JsonObject =
        r.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

    private fun route(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val seg = url.pathSegments
        val path = "${r.method} ${url.encodedPath}"
        // images are fetched by the image loader, without the token
        if (r.method == "GET" && seg.size == 3 && seg[1] == "doodles" && seg[2].endsWith(".png")) {
            val png = images[seg[2].removeSuffix(".png").toIntOrNull()] ?: return json(404, mapOf("error" to "no such doodle"))
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        val uid = uidOf(r.getHeader("Authorization")) ?: return json(401, mapOf("error" to "unauthorized"))
        return when {
            path == "POST /v2/rooms" -> {
                val b = body(r)
                val mode = b["game_mode"]?.asString ?: "classic"
                json(200, newRoom(uid, b["is_public"]?.asBoolean ?: false, mode).info())
            }
            path == "POST /v2/lobbies" -> {
                val b = body(r)
                val room = rooms[b["game_id"]?.asString ?: ""] ?: return json(404, mapOf("error" to "no such game"))
                b["max_players"]?.asInt?.let { room.maxPlayers = it }
                json(200, emptyMap<String, Any>())
            }
            path == "GET /v2/rooms/active" -> (listOfNotNull(rooms[lastRoom[uid] ?: ""]) + rooms.values)
                .firstOrNull { synchronized(it) { it.state != "ended" && uid in it.players } }
                ?.let { json(200, synchronized(it) { it.info() }) } ?: json(404, mapOf("error" to "no active game"))
            r.method == "POST" && seg.size == 4 && seg[1] == "rooms" && seg[3] == "join" -> {
                val room = rooms[seg[2].trim().uppercase()]
                    ?: return json(404, mapOf("error" to "No game with this code. Check the code and try again"))
                synchronized(room) {
                    when {
                        uid in room.banned -> json(403, mapOf("error" to "You were removed from this game"))
                        room.solo -> json(403, mapOf("error" to "This is a solo game"))
                        else -> json(200, room.info())
                    }
                }
            }
            path == "GET /v2/word-packs" -> json(200, mapOf("word_packs" to listOf(mapOf(
                "code" to "classic", "cost" to 0, "creator_name" to "", "icon" to "", "is_default" to true,
                "is_public" to true, "name" to "Classic", "top_words" to words.take(5), "wordpack_id" to 1,
                "words_count" to words.size
            ))))
            path == "GET /v2/gallery" -> json(200, mapOf("drawings" to doodles.filter { it["game_id"] == "" }))
            r.method == "GET" && seg.size == 4 && seg[1] == "games" && seg[3] == "doodles" -> {
                val id = if (seg[2] == "matchmaking") lastRoom[uid] ?: "" else seg[2]
                json(200, mapOf("drawings" to doodles.filter { id.isNotEmpty() && it["game_id"] == id }))
            }
            path == "POST /v2/doodles" -> submit(r, uid)
            path == "GET /v2/game/hub" -> MockResponse().withWebSocketUpgrade(Socket(uid, url.queryParameter("gsid") ?: ""))
            path == "GET /v2/game/matchmaking" -> MockResponse().withWebSocketUpgrade(Socket(uid, null))
            else -> json(404, mapOf("error" to "not found"))
        }
    }

    private fun newRoom(uid: String, public: Boolean, mode: String): Room {
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val id = (1..6).map { chars.random() }.joinToString("")
            val room = Room(this, id, uid, public, mode)
            if (rooms.putIfAbsent(id, room) == null) return room
        }
    }

    /** Multipart title, description?, tags?, file (a PNG, or the doodle's stroke file: one batch a line). */
    private fun submit(r: RecordedRequest, uid: String): MockResponse {
        val boundary = r.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val parts = HashMap<String, ByteArray>()
        MultipartReader(r.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")?.groupValues?.get(1) ?: continue
                parts[name] = part.body.readByteArray()
            }
        }
        val file = parts["file"] ?: return json(400, mapOf("error" to "no file"))
        val png = if (file.size > 8 && file[1] == 'P'.code.toByte() && file[2] == 'N'.code.toByte()) file
        else render(String(file).lines().filter { it.isNotBlank() }.map { JsonParser.parseString(it).asJsonObject })
        addDoodle("", participant(uid), parts["title"]?.let { String(it) } ?: "", png, 0, 0)
        return json(200, emptyMap<String, Any>())
    }

    fun addDoodle(gameId: String, creator: Map<String, Any>, word: String, png: ByteArray, guessPercentage: Int, score: Int) {
        val id = doodleIds.incrementAndGet()
        images[id] = png
        doodles += mapOf(
            "creator_id" to creator["user_id"]!!, "creator_name" to creator["name"]!!, "drawing_id" to id,
            "doodle_id" to id, "game_id" to gameId, "guess_percentage" to guessPercentage, "score" to score,
            "url" to "${base}v2/doodles/$id.png", "word" to word, "creator_avatar" to creator["panda_avatar"]!!
        )
    }

    /** Draws stroke batches (0..2048 grid) onto a small white RGB image and encodes it as PNG. */
    fun render(batches: List<JsonObject>, size: Int = 256): ByteArray {
        val px = IntArray(size * size) { 0xFFFFFF }
        for (b in batches) {
            val color = b["color"]?.asString?.removePrefix("#")?.takeLast(6)?.toIntOrNull(16) ?: 0
            val r = (b["thickness"]?.asInt ?: 8) * size / (2 * (b["w"]?.asInt?.takeIf { it > 0 } ?: 1080))
            for (s in b["strokes"]?.asJsonArray ?: continue) {
                val (from, to) = listOf("from", "to").map { s.asJsonObject[it].asJsonObject }
                val x0 = from["x"].asInt * size / 2048; val y0 = from["y"].asInt * size / 2048
                val x1 = to["x"].asInt * size / 2048; val y1 = to["y"].asInt * size / 2048
                val steps = maxOf(Math.abs(x1 - x0), Math.abs(y1 - y0), 1)
                for (i in 0..steps) {
                    val x = x0 + (x1 - x0) * i / steps; val y = y0 + (y1 - y0) * i / steps
                    for (dy in -r..r) for (dx in -r..r) if (x + dx in 0 until size && y + dy in 0 until size) px[(y + dy) * size + x + dx] = color
                }
            }
        }
        val raw = ByteArrayOutputStream()
        for (y in 0 until size) {
            raw.write(0)
            for (x in 0 until size) px[y * size + x].let { raw.write(it shr 16); raw.write(it shr 8); raw.write(it) }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, bytes: ByteArray) {
            val typed = type.toByteArray() + bytes
            data.writeInt(bytes.size); data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> raw.writeTo(z) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** Matchmaking: a waiting player is paired with the next one; both play a new game on this socket. */
    private fun matchmake(me: Socket) {
        val other: Socket
        synchronized(this) {
            val w = waiting
            if (w == null || w.uid == me.uid) {
                waiting = me
                exec.schedule({
                    synchronized(this) { if (waiting === me) waiting = null else return@schedule }
                    me.ws.send(frame("matchmaking_fail")); me.ws.close(1000, "no match")
                }, timings.matchmakingTimeoutMs, TimeUnit.MILLISECONDS)
                return
            }
            waiting = null
            other = w
        }
        val room = newRoom(other.uid, true, "classic")
        synchronized(room) {
            for (s in listOf(other, me)) {
                s.room = room
                room.connect(s.uid, s.ws, announce = false)
                s.ws.send(frame("matchmaking_success"))
            }
            room.begin()
        }
    }

    private inner class Socket(val uid: String, val gameId: String?) : WebSocketListener() {
        lateinit var ws: WebSocket
        @Volatile var room: Room? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            ws = webSocket
            if (gameId == null) return matchmake(this)
            val r = rooms[gameId.trim().uppercase()]
            if (r == null) {
                webSocket.send(frame("room_error", "error" to "No game with this code"))
                webSocket.close(1000, "no such game")
                return
            }
            room = r
            synchronized(r) { r.connect(uid, webSocket) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val o = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return }
            val r = room ?: return
            synchronized(r) { r.onFrame(uid, webSocket, o) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            gone(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

        private fun gone(ws: WebSocket) {
            synchronized(this@GameServer) { if (waiting === this) waiting = null }
            val r = room ?: return
            synchronized(r) { r.leave(uid, ws) }
        }
    }
}

/** Starts the stand-in alone: `main [port]` (default 8080) prints its base URL. */
fun main(args: Array<String>) {
    println(GameServer(port = args.firstOrNull()?.toInt() ?: 8080).start())
    Thread.currentThread().join()
}
