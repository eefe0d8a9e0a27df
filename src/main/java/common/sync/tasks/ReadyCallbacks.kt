package common.sync.tasks

import app.firebase.sync.FirebaseDbHelper

/** Hands a callback the player's XP once it is read from users/{uid}. */
object ReadyCallbacks {
    fun register(onReady: (Long) -> Unit) = FirebaseDbHelper.fetchLatestXp(onReady)
}
