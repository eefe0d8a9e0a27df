/*
 * Lists three connection phases, from initial through connecting to connected.
 */
package ui.connection

enum class ConnectionState2 {
    INITIAL, CONNECTING, CONNECTED,
}
