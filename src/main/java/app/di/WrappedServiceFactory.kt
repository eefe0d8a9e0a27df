/*
 * Koin definition that builds an AvatarViewModel from the AvatarBaseViewModel resolved in the
 * given scope; it fails if the scope lacks one.
 */
package app.di

import app.avatar.select.AvatarBaseViewModel
import app.avatar.select.AvatarViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WrappedServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return AvatarViewModel(scope.get<AvatarBaseViewModel>())
  }
}
