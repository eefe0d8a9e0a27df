package app.review.trigger

/**
 * AppReviewManager calls isSatisfied on every shared-preference change, so this check should stay
 * cheap.
 */
abstract class ReviewTrigger {
    /**
     * Whether this trigger is satisfied
     */
    abstract fun isSatisfied(): Boolean
}
