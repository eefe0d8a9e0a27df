/*
 * Lists connection and sync phases; declaration order fixes each ordinal.
 */
package com.priredex.draw.utils.modals

enum class ConnectionState {
    DISCONNECTED,
    CONNECTED,
    RECONNECTING,
    CONNECTING,
    RECONNECTED,
    SYNCING,
    SYNCED,
}
