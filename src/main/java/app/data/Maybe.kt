/*
 * Optional value: Present holds a non-null value, and Absent holds null.
 */
package app.data

sealed class Maybe<T> (val value: T? = null, message: String? = null) {
  class Present<T : Any>(value: T) : Maybe<T>(value)
  class Absent<T> : Maybe<T>()
}
