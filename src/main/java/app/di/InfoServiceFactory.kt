/*
 * Koin definition that builds a ProfileViewModel from the StatsRepository resolved in the given
 * scope; it fails if the scope lacks one.
 */
package app.di

import app.ui.profile.ProfileViewModel
import app.ui.profile.StatsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InfoServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return ProfileViewModel(scope.get<StatsRepository>())
  }
}
