/*
 * Base type that AppReviewManager's triggers set accepts.
 */
package app.review.trigger

abstract class BaseTrigger : ReviewTrigger()
