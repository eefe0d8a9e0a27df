/*
 * Declares an empty final class with no members or behaviour.
 */
package app.activity.result;

public final class NoOpResult {}
