/*
 * Function object that, each time it is invoked, resolves a DrawboardViewModel through the given
 * Koin component.
 */
package app.draw.stroke

import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.Qualifier

class LazyKoinResolver(
    val scope: KoinComponent, qualifier: Qualifier?, block: () -> Any?
) : () -> Any {
  override fun invoke(): Any = scope.get<DrawboardViewModel>()
}
