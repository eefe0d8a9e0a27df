/*
 * Trigger base with a type parameter. It is not a BaseTrigger, so it cannot join
 * AppReviewManager's set.
 */
package app.review.trigger

abstract class GenericTrigger<T> : ReviewTrigger()
