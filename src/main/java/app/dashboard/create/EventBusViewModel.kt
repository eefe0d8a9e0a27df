/*
 * Fetches a DefaultHttpResponse from Koin on first access, without thread synchronisation, and
 * detaches message handlers from WsSocketHub.
 */
package app.dashboard.create

import app.draw.message.MessageHandler
import app.draw.message.WsSocketHub
import app.network.callback.DefaultHttpResponse
import app.ui.base.ServiceLocator

class EventBusViewModel : ServiceLocator() {

  val eventService = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DefaultHttpResponse>() }

  fun removeEventListener(eventListener: MessageHandler) { WsSocketHub.removeListener(eventListener) }

}
