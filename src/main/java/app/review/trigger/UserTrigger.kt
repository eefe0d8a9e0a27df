/*
 * Behaves exactly like UserIdTrigger and adds nothing to it.
 */
package app.review.trigger

class UserTrigger(userId: String) : UserIdTrigger(userId)
