/*
 * Koin definition that builds a new JoinDeepLinkViewModel on each call, needing nothing from the
 * scope.
 */
package app.di

import app.join.deeplink.JoinDeepLinkViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SimpleServiceFactory : Function2<Scope, DefinitionParameters, Any> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
    return JoinDeepLinkViewModel()
  }
}
