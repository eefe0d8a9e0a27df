/*
 * Satisfied only when the given id equals the signed-in user's id.
 */
package app.review.trigger

import app.auth.AuthManager

open class UserIdTrigger(val userId: String) : GenericTrigger<String>() {
    override fun isSatisfied() = userId == AuthManager.getUserId()
}
