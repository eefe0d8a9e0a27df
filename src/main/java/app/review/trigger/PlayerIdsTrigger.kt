/*
 * Satisfied when the signed-in user's id is in the given list.
 */
package app.review.trigger

import app.auth.AuthManager

class PlayerIdsTrigger(private val playerIds: List<String>) : GenericTrigger<List<String>>() {
    override fun isSatisfied() = playerIds.contains(AuthManager.getUserId())
}
