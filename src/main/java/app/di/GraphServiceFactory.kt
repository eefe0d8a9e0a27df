/*
 * Koin definition that builds a DoodleViewModel from the DoodleRepository resolved in the given
 * scope; it fails if the scope lacks one.
 */
package app.di

import app.doodle.submit.DoodleRepository
import app.doodle.submit.DoodleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GraphServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return DoodleViewModel(scope.get<DoodleRepository>())
  }
}
