package app.game.viewmodel

import app.network.callback.DefaultHttpResponse
import app.ui.base.ServiceLocator
import org.koin.core.inject

class GameplayApiHolder : ServiceLocator() {
    /**
     * Koin resolves the API client on the first access of value.
     */
    val api: Lazy<DefaultHttpResponse> = inject()

    /** The HTTP side of the game screen: its calls are on .api, e.g. getGameDoodles. */
    val httpRepository: DefaultHttpResponse
        get() = api.value
}
