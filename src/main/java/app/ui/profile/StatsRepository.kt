/*
 * A ServiceLocator subclass that adds no members of its own.
 */
package app.ui.profile

import app.ui.base.ServiceLocator

class StatsRepository : ServiceLocator()
