/*
 * Ignores the loaded UserGameStats and only runs the onReady callback it was given.
 */
package app.ui.profile

import com.priredex.draw.utils.modals.UserGameStats

class StatsLoadedAction(private val onReady: () -> Unit) :
    Function1<UserGameStats, Unit> {
        override fun invoke(it: UserGameStats) {
            onReady()
        }
    }
