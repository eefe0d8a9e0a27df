/*
 * Behaves exactly like UserIdTrigger and adds nothing to it.
 */
package app.review.trigger

class UserIdOnlyTrigger(userId: String) : UserIdTrigger(userId)
