package app.dialogs.factory

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A socket that can be reconnected after the network comes back. The companion holds the
 * process's network watcher, which the Application creates: it tells its listeners when the
 * network is lost and found, and reconnects the socket attached to it.
 */
interface SocketManager {
    fun reconnectIfNeeded()
    fun release()

    interface SocketListener {
        fun onNetworkLost() {}
        fun onNetworkFound() {}
        fun onDisconnected() {}
        fun onRelaunch() {}
        fun onRemove() {}
        fun refreshGalleryIfEmpty() {}
        fun onDetached() {}
    }

    class NetworkWatcher(context: Context) : ConnectivityManager.NetworkCallback() {
        val listeners: MutableSet<SocketListener> = CopyOnWriteArraySet()
        private var socket: SocketManager? = null
        private var online = true

        init {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.registerDefaultNetworkCallback(this)
        }

        /** With tellState, a listener added while offline hears of it at once. */
        fun addListener(listener: SocketListener, tellState: Boolean) {
            listeners.add(listener)
            if (tellState && !online) listener.onNetworkLost()
        }

        fun registerListener(listener: SocketListener, tellState: Boolean) = addListener(listener, tellState)

        /** The socket that is reconnected when the network is found; the one before is released. */
        fun attach(client: SocketManager, reconnect: Boolean) {
            if (socket !== client) socket?.release()
            socket = client
            if (reconnect) client.reconnectIfNeeded()
        }

        override fun onLost(network: Network) {
            online = false
            listeners.forEach {
                it.onNetworkLost()
                it.onDisconnected()
            }
        }

        override fun onAvailable(network: Network) {
            val wasOffline = !online
            online = true
            listeners.forEach {
                it.onNetworkFound()
                it.refreshGalleryIfEmpty()
            }
            if (wasOffline) {
                socket?.reconnectIfNeeded()
                listeners.forEach { it.onRelaunch() }
            }
        }
    }

    companion object {
        @get:JvmName("currentWatcher")
        var instance: NetworkWatcher? = null

        fun getInstance(): NetworkWatcher? = instance
    }
}
