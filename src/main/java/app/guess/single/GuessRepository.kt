/*
 * Repository for the guessing screen that adds no members to ServiceLocator.
 */
package app.guess.single

import app.ui.base.ServiceLocator

class GuessRepository : ServiceLocator()
