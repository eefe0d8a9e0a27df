/*
 * Gives doodle screens an HTTP client that Koin injects lazily and resolves on first use.
 */
package app.doodle.submit

import app.network.callback.DefaultHttpResponse
import app.ui.base.ServiceLocator
import org.koin.core.KoinComponent
import org.koin.core.inject

class DoodleRepository : KoinComponent, ServiceLocator(){

   val api: Lazy<DefaultHttpResponse> = inject()
}
