/*
 * An empty ServiceLocator subclass that AvatarViewModel receives as its repository.
 */
package app.avatar.select

import app.ui.base.ServiceLocator

class AvatarBaseViewModel : ServiceLocator()
