/*
 * Koin definition that builds a GuessViewModel from the GuessRepository resolved in the given
 * scope; it fails if the scope lacks one.
 */
package app.di

import app.guess.single.GuessRepository
import app.guess.single.GuessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoaderServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return GuessViewModel(scope.get<GuessRepository>())
  }
}
