package app.timer

/**
 * Marker interface with no members.
 */
interface Marker
