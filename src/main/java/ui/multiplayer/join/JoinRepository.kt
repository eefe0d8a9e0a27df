/*
 * Gives ServiceLocator's behavior a join-specific type without adding members.
 */
package ui.multiplayer.join

import app.ui.base.ServiceLocator

class JoinRepository : ServiceLocator()
