package app.ui.base

import app.network.client.RetrofitClient
import c0.a.b.f

open class ServiceLocator : f {
    /**
     * Resolved on the first getAppSettings call and reused after that. NONE mode does no locking,
     * so access belongs on one thread.
     */
    private val settingsLazy = lazy<RetrofitClient>(LazyThreadSafetyMode.NONE) {
        getKoin().a.c().a(RetrofitClient::class, null, null)
    }

    fun getAppSettings(): RetrofitClient{
        return settingsLazy.value
    }
}
