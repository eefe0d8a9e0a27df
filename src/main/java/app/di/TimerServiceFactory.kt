/*
 * Koin definition that builds a JoinRoomViewModel from the JoinRepository resolved in the given
 * scope; it fails if the scope lacks one.
 */
package app.di

import ui.multiplayer.join.JoinRepository
import ui.multiplayer.join.JoinRoomViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimerServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return JoinRoomViewModel(scope.get<JoinRepository>())
  }
}
