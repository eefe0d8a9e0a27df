package app.auth

import com.priredex.draw.utils.modals.UserGameStats

/**
 * AuthManager under the names the profile uses: the user id, the XP (kept in lastRefreshTime) and
 * the cached game stats.
 */
object FirebaseUserHelper {
    val userId: String
        get() = AuthManager.getUserId()

    var lastRefreshTime: Long by AuthManager::lastRefreshTime

    var currentAvatar: UserGameStats by AuthManager::stats
}
