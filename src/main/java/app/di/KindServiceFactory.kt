/*
 * Koin definition that builds a SinglePlayerStartViewModel around the SinglePlayerStartBase
 * resolved from the given scope; resolution fails if the scope lacks one.
 */
package app.di

import app.singleplayer.start.SinglePlayerStartBase
import app.singleplayer.start.SinglePlayerStartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KindServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return SinglePlayerStartViewModel(scope.get<SinglePlayerStartBase>())
  }
}
