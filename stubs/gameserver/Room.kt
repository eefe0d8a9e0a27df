/*
 * Stand-in for the game's server, which can't be had: one room of the stand-in game server
 * (GameServer.kt) with the game's plain rules: lobby, turns of choosing and drawing, guesses and
 * scores, vote kicks, results, and the solo "guessathon" played back from recorded drawings.
 * Every member runs under the room's lock.
 */
package gameserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.WebSocket
import java.security.MessageDigest

/**
 * A Player holds one socket plus the counters that scoring, medals and end-of-game stats read. A
 * Room moves between phases on timers. nextTurn picks the next connected drawer and offers up to
 * three words; a chosen word or the timeout then leads to draw, which opens DRAWING through
 * newWord. endTurn can store the doodle and schedules nextTurn or finish. Every phase change
 * increments gen, which drops older timers. Solo rooms skip choosing: startSolo schedules
 * soloNext, which replays a stored drawing's batches on timers, and a game clock that calls finish
 * while the room is still started.
 */
class Player(val uid: String, val info: Map<String, Any>) {
    var ws: WebSocket? = null
    var score = 0
    var correct = 0
    var guessMs = 0L
    var headshots = 0
    var turns = 0
    var drawPoints = 0
}

class Room(private val server: GameServer, val id: String, val createdBy: String, val isPublic: Boolean, val mode: String) {
    val solo = mode == "guessathon"
    var state = "lobby"
    var maxPlayers = 8
    val players = LinkedHashMap<String, Player>()
    val banned = HashSet<String>()
    private val t = server.timings
    private var roundCount = 3
    private var drawTime = 45
    private var playTime = 120

    /** Bumped at every phase change; timers of an older phase are dropped. */
    var gen = 0
    private var phase = CREATED
    private var round = 0
    private var sub = 0
    private var order = listOf<String>()
    private var drawer = ""
    private var words = listOf<String>()
    private var word = ""
    private var salt = ""
    private var hash = ""
    private var phaseStart = 0L
    private var phaseLen = 0L
    private val usedWords = HashSet<String>()
    private val strokes = mutableListOf<JsonElement>()
    private val guessed = LinkedHashMap<String, Long>()
    private val votes = HashMap<String, MutableSet<String>>()

    fun info() = mapOf(
        "created_by" to createdBy, "game_id" to id, "is_public" to isPublic,
        "label" to "${server.participant(createdBy)["name"]}'s room", "room_state" to state,
        "round_count" to roundCount, "game_mode" to mode
    )

    private fun admin() = players[createdBy]?.takeIf { it.ws != null } ?: players.values.firstOrNull { it.ws != null }
    private fun connected() = players.values.filter { it.ws != null }
    private fun guessers() = connected().filter { it.uid != drawer }
    private fun scores() = players.values.associate { it.uid to it.score }
    private fun send(p: Player?, f: String) { p?.ws?.send(f) }
    private fun sendAll(f: String) = players.values.forEach { send(it, f) }
    private fun sendOthers(uid: String, f: String) = players.values.forEach { if (it.uid != uid) send(it, f) }
    private fun f(mid: String, vararg fields: Pair<String, Any>) = server.frame(mid, *fields)
    private fun timeLeft() = ((phaseStart + phaseLen - System.currentTimeMillis()) / t.secondMs).coerceAtLeast(0)
    private fun hint() = mapOf("length" to word.length, "space_separator" to word.indices.filter { word[it] == ' ' })
    private fun reject(ws: WebSocket, error: String): Boolean {
        ws.send(f("room_error", "error" to error)); ws.close(1000, error); return false
    }

    fun connect(uid: String, ws: WebSocket, announce: Boolean = true): Boolean {
        if (state == "ended") return reject(ws, "Game has already finished")
        if (uid in banned) return reject(ws, "You were removed from this game")
        if (solo && uid != createdBy) return reject(ws, "This is a solo game")
        val p = players[uid] ?: run {
            if (players.size >= maxPlayers) {
                ws.send(f("game_full")); ws.close(1000, "full"); return false
            }
            Player(uid, server.participant(uid)).also { players[uid] = it }
        }
        val old = p.ws
        p.ws = ws
        if (old != null && old !== ws) old.close(1000, "replaced")
        server.lastRoom[uid] = id
        if (announce) sendOthers(uid, f("player_connect", "player" to p.info))
        return true
    }

    fun leave(uid: String, ws: WebSocket) {
        val p = players[uid]?.takeIf { it.ws === ws } ?: return
        val adminBefore = admin()
        p.ws = null
        if (state == "lobby") players.remove(uid)
        sendOthers(uid, f("player_disconnect", "uid" to uid))
        when {
            state == "lobby" -> if (adminBefore !== admin()) sendAll(lobbyState())
            state != "started" -> Unit
            solo -> { gen++; state = "ended"; phase = END }
            uid == drawer && (phase == CHOOSING || phase == DRAWING) -> endTurn()
            // a guesser's drop ends the turn only when all who remain have guessed
            phase == DRAWING && guessers().isNotEmpty() && guessers().all { it.uid in guessed } -> endTurn()
        }
    }

    fun onFrame(uid: String, ws: WebSocket, o: JsonObject) {
        val p = players[uid]?.takeIf { it.ws === ws } ?: return
        fun str(key: String) = o[key]?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val isDrawer = phase == DRAWING && uid == drawer
        when (str("mid")) {
            "lobby_sync" -> send(p, lobbyState())
            "lobby_config" -> if (state == "lobby" && p === admin()) {
                val c = o["config"]?.asJsonObject ?: return
                roundCount = c["round_count"]?.asInt?.coerceIn(1, 10) ?: roundCount
                drawTime = c["draw_time"]?.asInt?.coerceIn(10, 180) ?: drawTime
                playTime = c["play_time"]?.asInt ?: playTime
                sendOthers(uid, f("lobby_config", "config" to config()))
            }
            "start" -> start(p)
            "text_ans" -> chat(p, str("ans").trim(), str("msg_id").ifEmpty { uid + System.currentTimeMillis() })
            "select_word" -> if (phase == CHOOSING && uid == drawer && str("word") in words) {
                val w = str("word")
                gen++
                // the others leave the waiting screen on new_round: give them time to arrive
                server.later(this, (phaseStart + t.handOverMs - System.currentTimeMillis()).coerceAtLeast(0)) { draw(w) }
            }
            "stroke_update" -> if (isDrawer && o["strokes"]?.isJsonObject == true) {
                strokes += o["strokes"]!!
                sendOthers(uid, f("stroke_update", "strokes" to o["strokes"]))
            }
            "stroke_undo" -> if (isDrawer) { strokes.removeLastOrNull(); sendOthers(uid, f("stroke_undo")) }
            "clear" -> if (isDrawer) { strokes.clear(); sendOthers(uid, f("clear")) }
            "canvas_complete_sync" -> {
                val pages = strokes.chunked(50).ifEmpty { listOf(emptyList()) }
                pages.forEachIndexed { i, page -> send(p, f("stroke_sync", "index" to i + 1, "total" to pages.size, "stroke_batches" to page)) }
            }
            "game_sync" -> gameSync(p)
            "vote_kick" -> voteKick(p, str("player_id"))
        }
    }

    private fun config() = mapOf("round_count" to roundCount, "draw_time" to drawTime, "play_time" to playTime)

    private fun lobbyState() = f("lobby_state", "state" to mapOf(
        "admin" to (admin()?.info ?: server.participant(createdBy)), "players" to connected().map { it.info },
        "round_count" to roundCount, "draw_time" to drawTime, "play_time" to playTime
    ))

    private fun start(p: Player) {
        if (state != "lobby") return
        when {
            solo -> if (p.uid == createdBy) startSolo()
            p !== admin() -> send(p, f("lobby_err", "error" to "Only the host can start the game"))
            connected().size < 2 -> send(p, f("lobby_err", "error" to "At least two players are needed to start"))
            else -> begin()
        }
    }

    /** Starts a classic game with the players present. */
    fun begin() {
        state = "started"
        round = 1
        sub = 0
        order = players.keys.toList()
        players.values.forEach { it.score = 0 }
        sendAll(f("game_started", "gid" to id, "game_config" to config() + ("players" to players.values.map { it.info })))
        nextTurn()
    }

    private fun nextTurn() {
        while (true) {
            if (connected().size < 2) return finish()
            sub++
            if (sub > order.size) { round++; sub = 1; order = players.keys.toList() }
            if (round > roundCount) return finish()
            if (players[order[sub - 1]]?.ws != null) break
        }
        gen++
        phase = CHOOSING
        drawer = order[sub - 1]
        word = ""
        words = (server.words - usedWords).ifEmpty { server.words }.shuffled().take(3)
        guessed.clear()
        strokes.clear()
        phaseStart = System.currentTimeMillis()
        phaseLen = t.chooseSeconds * t.secondMs
        sendAll(f("choosing", "uid" to drawer, "time" to t.chooseSeconds))
        sendAll(f("new_round", "cur_round" to round, "cur_sub_round" to sub, "uid" to drawer))
        send(players[drawer], f("choose", "words" to words, "uid" to drawer))
        // nobody chose in time: the server picks
        server.later(this, phaseLen) { draw(words.random()) }
    }

    private fun newWord(w: String, seconds: Int) {
        gen++
        phase = DRAWING
        word = w
        usedWords += w
        salt = java.util.UUID.randomUUID().toString().take(8)
        hash = MessageDigest.getInstance("SHA-256").digest((salt + w.lowercase()).toByteArray()).joinToString("") { "%02x".format(it) }
        guessed.clear()
        strokes.clear()
        phaseStart = System.currentTimeMillis()
        phaseLen = seconds * t.secondMs
        guessers().forEach { it.turns++ }
    }

    private fun play(seconds: Int) = f("play", "guess_time" to seconds, "w_hint" to hint(), "hash" to hash, "salt" to salt)

    private fun draw(w: String) {
        newWord(w, drawTime)
        send(players[drawer], f("draw", "word" to word, "uid" to drawer))
        sendOthers(drawer, play(drawTime))
        server.later(this, phaseLen) { endTurn() }
    }

    private fun chat(p: Player, text: String, msgId: String) {
        if (text.isEmpty()) return
        val echo = f("text_ans", "ans" to text, "uid" to p.uid, "msg_id" to msgId, "is_ack" to true)
        val right = normal(text) == normal(word)
        when {
            phase != DRAWING -> sendAll(echo)
            p.uid == drawer || p.uid in guessed -> if (!right) sendAll(echo)
            right -> correct(p, msgId)
            close(normal(text), normal(word)) -> send(p, f("is_close", "game_message" to "'$text' is close!"))
            else -> sendAll(echo)
        }
    }

    private fun normal(s: String) = s.trim().lowercase().replace(Regex("\\s+"), " ")

    /** Near miss: an edit distance of 1 (2 for words of more than 5 letters). */
    private fun close(a: String, b: String): Boolean {
        val d = IntArray(b.length + 1) { it }
        for (i in 1..a.length) {
            var diag = d[0]
            d[0] = i
            for (j in 1..b.length) {
                val up = d[j]
                d[j] = minOf(d[j] + 1, d[j - 1] + 1, diag + if (a[i - 1] == b[j - 1]) 0 else 1)
                diag = up
            }
        }
        return d[b.length] <= if (b.length > 5) 2 else 1
    }

    private fun correct(p: Player, msgId: String) {
        val elapsed = System.currentTimeMillis() - phaseStart
        val score = (50 + 150 * (phaseLen - elapsed).coerceAtLeast(0) / phaseLen).toInt()
        guessed[p.uid] = elapsed
        p.score += score
        p.correct++
        p.guessMs += elapsed
        if (elapsed * 4 <= phaseLen) p.headshots++
        players[drawer]?.let { it.score += 25; it.drawPoints += 25 }
        sendAll(f("correct_ans", "uid" to p.uid, "score" to score, "msg_id" to msgId, "is_ack" to true))
        if (solo || guessers().all { it.uid in guessed }) endTurn()
    }

    private fun endTurn() {
        gen++
        phase = INTERVAL
        val d = players[drawer]
        if (d != null && word.isNotEmpty()) {
            val asked = guessers().size.coerceAtLeast(1)
            server.addDoodle(id, d.info, word, server.render(strokes.map { it.asJsonObject }), guessed.size * 100 / asked, guessed.size * 25)
        }
        sendAll(f("round_res", "scores" to scores(), "word" to word))
        server.later(this, t.resultMs) { if (solo) soloNext() else nextTurn() }
    }

    private fun finish() {
        gen++
        phase = END
        state = "ended"
        sendAll(f("global_leaderboard", "scores" to scores(), "g_stats" to gameStats()))
        players.values.forEach { p ->
            val medals = medals(p)
            server.addXp(p.uid, medals.sumOf { (it["total_value"] as Float).toLong() })
            val avg = if (p.correct > 0) p.guessMs.toFloat() / p.correct / t.secondMs else 0f
            send(p, f("user_leaderboard", "u_stats" to listOf(
                stat("Correct guesses", p.correct.toFloat(), "t_correct_guess"),
                stat("Average guess time", avg, "avg_guess_t"),
                stat("Headshots", p.headshots.toFloat(), "headshots"),
                stat("Guess percentage", if (p.turns > 0) p.correct * 100f / p.turns else 0f, "guess_p")
            ), "xp" to mapOf("medals" to medals)))
        }
        sendAll(f("end"))
        server.later(this, t.handOverMs) { players.values.forEach { it.ws?.close(1000, "game over") } }
    }

    private fun stat(label: String, value: Float, id: String) = mapOf("label" to label, "value" to value, "id" to id)

    private fun medal(id: String, label: String, value: Int, quantity: Int, description: String) = mapOf(
        "id" to id, "label" to label, "value" to value.toFloat(), "quantity" to quantity.toFloat(),
        "total_value" to (value * quantity).toFloat(), "description" to description
    )

    private fun medals(p: Player): List<Map<String, Any>> {
        val top = players.values.maxOf { it.score }
        return listOfNotNull(
            medal("played", "Game played", 10, 1, "Played a game to the end"),
            medal("winner", "Winner", 50, 1, "Highest score of the game").takeIf { !solo && top > 0 && p.score == top },
            medal("headshot", "Headshots", 20, p.headshots, "Guessed within the first quarter of the time").takeIf { p.headshots > 0 },
            medal("artist", "Artist", 5, p.drawPoints / 25, "Drawings guessed by others").takeIf { p.drawPoints > 0 }
        )
    }

    private fun gameStats(): List<Map<String, Any>> {
        val best = players.values.filter { it.drawPoints > 0 }.maxByOrNull { it.drawPoints }
        val fastest = players.values.filter { it.correct > 0 }.minByOrNull { it.guessMs / it.correct }
        return listOfNotNull(
            best?.let { mapOf("id" to "b_drawer", "value" to it.uid, "description" to "${it.info["name"]} drew the most guessed doodles", "label" to "Best drawer") },
            fastest?.let { mapOf("id" to "fastest_guesser", "value" to it.uid, "description" to "${it.info["name"]} guessed the fastest", "label" to "Fastest guesser") }
        )
    }

    private fun gameSync(p: Player) {
        send(p, f("game_state", "game_state" to mapOf(
            "cur_round" to round, "cur_sub_round" to sub, "players" to players.values.map { it.info },
            "draw_time" to drawTime, "cur_player" to drawer, "round_start" to phaseStart, "scores" to scores(),
            "round_count" to roundCount, "state" to phase.toString()
        )))
        when {
            phase == CHOOSING && p.uid == drawer -> send(p, f("choose_sync", "words" to words, "uid" to drawer, "time_left" to timeLeft()))
            phase == DRAWING && p.uid == drawer -> send(p, f("draw_sync", "time_left" to timeLeft(), "word" to word, "uid" to drawer))
            phase == DRAWING -> send(p, f("play_sync", "time_left" to timeLeft(), "w_hint" to hint(), "hash" to hash, "salt" to salt))
        }
    }

    private fun voteKick(voter: Player, target: String) {
        if (state != "started" || target == voter.uid || target !in players) return
        val set = votes.getOrPut(target) { HashSet() }
        set += voter.uid
        val needed = connected().count { it.uid != target } / 2 + 1
        sendAll(f("vote_progress", "total" to needed, "count" to set.size, "voter_id" to voter.uid, "player_id" to target))
        if (set.size < needed) return
        votes.remove(target)
        sendAll(f("vote_result", "player_id" to target))
        val kicked = players.remove(target)!!
        banned += target
        send(kicked, f("player_ban", "title" to "You were kicked", "description" to "The other players voted to remove you from this game."))
        kicked.ws?.close(1000, "banned")
        sendAll(f("player_disconnect", "uid" to target))
        when {
            connected().size < 2 -> finish()
            target == drawer && (phase == CHOOSING || phase == DRAWING) -> endTurn()
            phase == DRAWING && guessers().all { it.uid in guessed } -> endTurn()
        }
    }

    private fun startSolo() {
        state = "started"
        phase = STARTED
        sendAll(f("game_started", "gid" to id, "game_config" to mapOf(
            "draw_time" to t.soloGuessSeconds, "play_time" to t.soloPlaySeconds,
            "players" to players.values.map { it.info }, "round_count" to 1
        )))
        server.later(this, t.handOverMs) { soloNext() }
        // the game clock, not tied to a phase
        server.later(this, t.handOverMs + t.soloPlaySeconds * t.secondMs, anyPhase = true) { if (state == "started") finish() }
    }

    private fun soloNext() {
        round++
        sub = 1
        val drawing = server.drawings[(round - 1 + offset) % server.drawings.size]
        newWord(drawing.word, t.soloGuessSeconds)
        sendAll(f("new_round", "cur_round" to round, "cur_sub_round" to sub))
        sendAll(play(t.soloGuessSeconds))
        drawing.batches.forEachIndexed { i, b ->
            server.later(this, i * t.strokeIntervalMs) {
                val batch = b + mapOf("id" to "${i + 1}", "ts" to System.currentTimeMillis())
                strokes += server.gson.toJsonTree(batch)
                sendAll(f("stroke_update", "strokes" to batch))
            }
        }
        server.later(this, phaseLen) { endTurn() }
    }

    private val offset = (0 until 1000).random()

    companion object {
        // GameStates codes
        const val CREATED = 0
        const val STARTED = 1
        const val CHOOSING = 2
        const val DRAWING = 3
        const val END = 4
        const val INTERVAL = 5
    }
}
