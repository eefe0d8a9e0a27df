/*
 * Listener interface with two no-argument hooks: start and stop.
 */
package app.draw.stroke

interface StrokeCallback {
  fun stop()
  fun start()
}
