/*
 * An IllegalArgumentException raised when there is not enough information to build an object, with
 * a default message.
 */
package app.timer

class MissingInfoException constructor(
    override val message: String = "Not enough information to build the object"
) : IllegalArgumentException(message)
