/*
 * Signs in with the activity's stored Google token, then refreshes the dashboard avatar and coin
 * count in the sign-in callback.
 */
package app.dashboard.create

import com.priredex.draw.screens.create_or_join.DashboardActivity

class GoogleLoginAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() { with(activity) {
        viewModel.signInWithGoogleToken(googleToken) {
          activity.apply {
            updateAvatar()
            viewModel.updateCoins()
          }
        }
    }  }
}
