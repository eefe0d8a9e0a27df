/*
 * Runs setup on a MatchmakingViewModel: account first, then coins, then start enabled.
 */
package app.dashboard.create

class InitAction(
    val owner: MatchmakingViewModel
) : () -> Unit {
    override fun invoke() {
        owner.refreshAccount()
        owner.updateCoins()
        owner.startEnabled.value = true
    }
}
