/*
 * After login, refreshes the dashboard's avatar and then its coin count through the login result
 * handler's activity.
 */
package app.dashboard.create

import com.priredex.draw.screens.create_or_join.DashboardActivity

class RefreshAfterLoginAction(private val owner: DashboardActivity.LoginResultHandler) : () -> Unit {
    override fun invoke() { with(owner) {
        activity.apply {
        updateAvatar()
        viewModel.updateCoins()
      }
    }  }
}
