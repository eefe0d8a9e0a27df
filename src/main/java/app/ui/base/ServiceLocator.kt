/*
 * Fetches the RetrofitClient from Koin on the first getAppSettings call, then returns that same
 * instance without locking.
 */
package app.ui.base

import app.network.client.RetrofitClient
import org.koin.core.KoinComponent
import org.koin.core.get

open class ServiceLocator : KoinComponent {
    private val settingsLazy = lazy<RetrofitClient>(LazyThreadSafetyMode.NONE) {
        get<RetrofitClient>()
    }

    fun getAppSettings(): RetrofitClient{
        return settingsLazy.value
    }
}
